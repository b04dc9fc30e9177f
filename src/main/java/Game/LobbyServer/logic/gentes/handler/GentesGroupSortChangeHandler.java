/*
 * Reorders a group within the sender's gens. The handler reads the sender's membership record and
 * gens from the lobby tables and lets only a leader or deputy leader through. It then passes the
 * group id and the requested position to GentesManager. Every failed check returns without a
 * reply.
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

public class GentesGroupSortChangeHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // A player with no membership row belongs to no gens, so there is nothing to reorder.
        GensMember gensMember = Gensmember.get(player.getPlayerId());
        if (gensMember == null){
            return;
        }
        Gens gens = Gentes.get(gensMember.getGensId());
        if (gens == null){
            return;
        }
        // Both ranks pass this test, which fails only when the position is neither LEADER nor
        // DEPUTY_LEADER.
        if (gensMember.getPosition() != GentesEnum.GentesPosition.LEADER
                && gensMember.getPosition() != GentesEnum.GentesPosition.DEPUTY_LEADER){
            return;
        }
        // The cast relies on initBodyClass naming this same type.
        PGentes.C2SGentesGroupSortChangeRequest req = (PGentes.C2SGentesGroupSortChangeRequest) msg.getBody();
        GentesManager.gentesGroupSortChange(msg.getPlayerId(),gens,req.getGroupId(),req.getPosition());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SGentesGroupSortChangeRequest.class;
    }
}
