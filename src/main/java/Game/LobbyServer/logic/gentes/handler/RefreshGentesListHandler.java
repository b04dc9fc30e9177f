/*
 * Rebuilds the gens list on request. Like GentesListHandler, it reads the page size from
 * ClanPageNum and asks GentesManager for the list, but it replies through
 * sendRefreshGentesMessage.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.List;

import xbean.lobby.Gens;

public class RefreshGentesListHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // parseInt throws on a non-numeric value, which ends the request with no reply.
        int num = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanPageNum").getValue());
        List<Gens> list = GentesManager.getGetesList(num);
        GentesMessageSend.sendRefreshGentesMessage(player.getPlayerId(),list);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        // handler reads no field of this body, so only its type identifies the request.
        return PGentes.ProtoRefreshGentesListRequest.class;
    }
}
