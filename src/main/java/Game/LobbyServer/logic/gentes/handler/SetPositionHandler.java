/*
 * Changes a member's position in the sender's gens. The member id and new position from the
 * request go straight to setPosition on a GentesProxy created for the sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class SetPositionHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        PGentes.ProtoSetGentesPositionRequest req = (PGentes.ProtoSetGentesPositionRequest) msg.getBody();
        // A new proxy is built for each request and is not stored in the handler.
        new GentesProxy(player.getPlayerId()).setPosition(req.getMemberId(), req.getPosition());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoSetGentesPositionRequest.class;
    }
}
