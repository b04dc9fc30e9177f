/*
 * Tells the lobby server that a client link has dropped. It packs a PBPlayerOutLineRequest with
 * the user id, player id and break type under command 202, sets the player id on the message and
 * writes it to the service channel registered as "lobby".
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.GatewayServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

public class GatewayLobbyManager
{
    public static void linkBroken(long userId, long playerId, int type)  throws Exception
    {
        PServer.PBPlayerOutLineRequest.Builder builder = PServer.PBPlayerOutLineRequest.newBuilder();
        builder.setPlayerId(playerId);
        builder.setUserId(userId);
        builder.setBrokenType(type);
        
        Message msg = ProtocolPack.pack(202, builder);
        msg.setPlayerId(playerId);
        GatewayServer.service.getChannel("lobby").write(msg);
    }
}
