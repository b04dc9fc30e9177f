/*
 * Answers a request for the gens list. The page size is read from the global parameter
 * ClanPageNum, GentesManager builds the list with it, and GentesMessageSend sends the list to the
 * online sender.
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

public class GentesListHandler extends ABSHandler{

    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // A non-numeric parameter value makes parseInt throw, and then no list is sent.
        // RefreshGentesListHandler builds its list the same way but replies through a different
        // send method.
        int num = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanPageNum").getValue());
        List<Gens> list = GentesManager.getGetesList(num);
        GentesMessageSend.sendGentesListMessage(player.getPlayerId(),list);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoGentesListRequest.class;
    }
}
