/*
 * Answers a heartbeat at the gateway itself, with nothing forwarded to another server. The ping
 * code from the request is copied into a ProtoLobbyPingResponse, packed as command 200300 and
 * written back on the channel the request arrived on.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 精灵大厅-心跳处理协议
 */
public class PingHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        PPlayer.ProtoLobbyPingRequest req = (PPlayer.ProtoLobbyPingRequest) msg.getBody();
        int code = req.getPingCode();
        
        PPlayer.ProtoLobbyPingResponse.Builder builder = PPlayer.ProtoLobbyPingResponse.newBuilder();
        builder.setPingCode(code);
        Message message = ProtocolPack.pack(200300, builder);
        // Replies on the request's own channel rather than looking a connection up by channel id,
        // as the forwarding handlers do.
        msg.getChannel().write(message);
    }
    
    public Object initBodyClass()
    {
        return PPlayer.ProtoLobbyPingRequest.class;
    }
    
     @Override
     public String getExecuteName()
     {
         return SessionDisruptorExecutor.commom;
     }
}
