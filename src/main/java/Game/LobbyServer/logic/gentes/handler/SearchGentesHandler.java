/*
 * Searches gens by name. The trimmed name from the request goes to GentesManager.searchGentesList.
 * The full result, together with the requested page number, then goes to GentesMessageSend for the
 * reply.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

import java.util.List;

import xbean.lobby.Gens;

public class SearchGentesHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        PGentes.ProtoSearchGentesRequest req = (PGentes.ProtoSearchGentesRequest) msg.getBody();
        String name = req.getName();
        int page = req.getPage();
        // Trimming makes "  abc " search as "abc". Protobuf string getters return an empty string
        // when a field is unset, so name is not null here. The search itself takes no page; the
        // page number only travels with the full list to the sender.
        List<Gens> list = GentesManager.searchGentesList(name.trim());
        GentesMessageSend.sendSearchGentesMessage(player.getPlayerId(),list,page);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoSearchGentesRequest.class;
    }
}
