/*
 * Sends one page of the sender's gens member list. The requested page number goes to
 * sendGentesInfoMessage on a GentesProxy built for the sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class GentesMembersListHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        // Offline senders get no reply.
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) {
            return;
        }
        PGentes.ProtoGentesMembersRequest req = (PGentes.ProtoGentesMembersRequest) msg.getBody();
        // The page number is passed on as received, with no range check in this handler.
        int page = req.getPage();
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.sendGentesInfoMessage(page);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoGentesMembersRequest.class;
    }
}
