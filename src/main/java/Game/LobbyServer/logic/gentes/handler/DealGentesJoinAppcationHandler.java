/*
 * Carries out the sender's decision on a join application. The application id and deal type from
 * the request go to dealJoinApplication on a GentesProxy built for the online sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class DealGentesJoinAppcationHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        // Requests from players who are not in the online registry are dropped without a reply.
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // The cast relies on initBodyClass naming this same request type.
        PGentes.ProtoDealJoinGentesApplicationRequest req = (PGentes.ProtoDealJoinGentesApplicationRequest) msg.getBody();
        long appId = req.getApplyId();
        int type = req.getDealType();
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.dealJoinApplication(appId,type);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoDealJoinGentesApplicationRequest.class;
    }
}
