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

/**
 * Moves a member into a group; only a leader or deputy leader of an existing gens may do so.
 */
public class GentesPlayerGroupChangeHandler extends ABSHandler {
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
        // Any failed check returns silently, before the body is read.
        if (gensMember.getPosition() != GentesEnum.GentesPosition.LEADER
                && gensMember.getPosition() != GentesEnum.GentesPosition.DEPUTY_LEADER){
            return;
        }
        PGentes.C2SGentesPlayerGroupChangeRequest req = (PGentes.C2SGentesPlayerGroupChangeRequest) msg.getBody();
        // The manager receives the gens loaded for the requester together with the member id and
        // group id from the request.
        GentesManager.gentesPlayerGroupChange(msg.getPlayerId(),gens,req.getMemberPlayerId(),req.getGroupId());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SGentesPlayerGroupChangeRequest.class;
    }
}
