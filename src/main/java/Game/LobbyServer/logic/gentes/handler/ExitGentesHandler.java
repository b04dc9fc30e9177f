/*
 * Lets the sending player leave their gens by calling exitGentes on a new GentesProxy built from
 * their id. No field of the request body is read.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class ExitGentesHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        // Players who are not online get no reply.
        if (player == null){
            return;
        }
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.exitGentes();
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        // Only the message type matters here, because handler reads no field of this body.
        return PGentes.ProtoExitGentesRequest.class;
    }
}
