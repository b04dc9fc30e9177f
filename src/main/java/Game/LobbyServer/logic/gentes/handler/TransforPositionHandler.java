/*
 * Forwards a position transfer. The target member id from the request goes to transforPosition on
 * a GentesProxy built for the sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class TransforPositionHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        // Senders missing from the online registry are ignored.
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        PGentes.ProtoTransforGentesPositionRequest req = (PGentes.ProtoTransforGentesPositionRequest) msg.getBody();
        // The member id is forwarded unchecked, and this handler does not test the sender's rank.
        long member = req.getMemberId();
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.transforPosition(member);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoTransforGentesPositionRequest.class;
    }
}
