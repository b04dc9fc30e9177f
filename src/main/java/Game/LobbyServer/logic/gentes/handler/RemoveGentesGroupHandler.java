/*
 * Deletes a group from the sender's gens. Membership and gens are read from the lobby tables. Only
 * a leader or deputy leader reaches GentesManager.removeGentesGroup, which receives the sender's
 * id and the requested group id. A missing member row, a missing gens or a lower rank each end the
 * request without a reply.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesEnum;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class RemoveGentesGroupHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        GensMember gensMember = Gensmember.get(player.getPlayerId());
        if (gensMember == null){
            return;
        }
        Gens gens = Gentes.get(gensMember.getGensId());
        if (gens == null){
            return;
        }
        // Both ranks are allowed, because the test fails only when the position is neither LEADER
        // nor DEPUTY_LEADER.
        if (gensMember.getPosition() != GentesEnum.GentesPosition.LEADER
                && gensMember.getPosition() != GentesEnum.GentesPosition.DEPUTY_LEADER){
            return;
        }
        PGentes.C2SRemoveGentesGroupRequest req = (PGentes.C2SRemoveGentesGroupRequest) msg.getBody();
        GentesManager.removeGentesGroup(msg.getPlayerId(),gens,req.getGroupId());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SRemoveGentesGroupRequest.class;
    }
}
