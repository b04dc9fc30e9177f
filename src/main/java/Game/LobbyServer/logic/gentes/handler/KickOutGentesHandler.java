/*
 * Removes a member from the sender's gens. The member id from the request is passed to
 * kickOutGentesMember on a GentesProxy built for the sender.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class KickOutGentesHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        // Offline senders are ignored.
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        // Unlike the group handlers, this one checks no rank before calling the proxy.
        PGentes.ProtoKickOutGentesRequest req = (PGentes.ProtoKickOutGentesRequest) msg.getBody();
        long member = req.getMemberId();
        GentesProxy proxy = new GentesProxy(player.getPlayerId());
        proxy.kickOutGentesMember(member);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoKickOutGentesRequest.class;
    }
}
