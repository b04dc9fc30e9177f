/*
 * Shows the sender one page of join applications. The page number from the request goes to
 * lookJoinApplyAndLog on a GentesProxy built for the sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class JoinAppcationsListHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        // An id that is absent from the online registry ends the request with no reply.
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // The cast relies on initBodyClass naming this same type.
        PGentes.ProtoJoinApplicationsListRequest req = (PGentes.ProtoJoinApplicationsListRequest) msg.getBody();
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.lookJoinApplyAndLog(req.getPage());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoJoinApplicationsListRequest.class;
    }
}
