/*
 * Forwards the lobby's login reply to the client connection named by the message's channel id. It
 * stores the message's player id and user id on that connection and turns the decoded
 * ProtoLoginResponse back into bytes. It then writes and flushes the same message, running on the
 * "commom" executor.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.GatewayServer;
import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PLogin;

public class PlayerEnterLobbyHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        PLogin.ProtoLoginResponse res = (PLogin.ProtoLoginResponse) msg.getBody();
        long playerId = msg.getPlayerId();
        long channelId = msg.getChannelId();
        long userId = msg.getUserId();
        
        // A reply for a connection that is no longer registered is dropped.
        NetChannel channelClient = GatewayServer.service.getChannelManager().getChannel(channelId);
        if(channelClient == null)
            return;
        
        if(res != null)
            msg.setBody(res.toByteArray());//发回lobby的消息 转发给客户端
        // Both ids are set before the write, so the connection already holds them when the login
        // result goes out.
        channelClient.setPlayerId(playerId);
        channelClient.setUserId(userId);
        channelClient.getChannel().writeAndFlush(msg);
    }
    
    public Object initBodyClass()
    {
        return PLogin.ProtoLoginResponse.class;
    }
    
     @Override
     public String getExecuteName()
     {
         return SessionDisruptorExecutor.commom;
     }
}
