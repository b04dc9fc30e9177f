/*
 * Forwards a create-player reply to the client connection named by the message's channel id. It
 * first stores the message's player id and user id on that connection, then writes the same
 * message object back out. The decoded protobuf body is turned back into bytes before the write,
 * and the work runs on the "commom" executor.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.GatewayServer;
import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PLogin;

public class CreatePlayerHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        PLogin.S2CCreatePlayerResponse res = (PLogin.S2CCreatePlayerResponse) msg.getBody();
        long playerId = msg.getPlayerId();
        long channelId = msg.getChannelId();
        long userId = msg.getUserId();
        
        // If no connection is registered under this channel id, for example because the client has
        // already left, the reply is dropped without any error.
        NetChannel channelClient = GatewayServer.service.getChannelManager().getChannel(channelId);
        if(channelClient == null)
            return;
        
        // The body is swapped back to its serialized bytes before forwarding; a null body is
        // forwarded as it came.
        if(res != null)
            msg.setBody(res.toByteArray());//发回lobby的消息 转发给客户端
        channelClient.setPlayerId(playerId);
        channelClient.setUserId(userId);
        channelClient.getChannel().writeAndFlush(msg);
        
    }
    
    /**
     * Returns the type that handler casts msg.getBody() to.
     */
    public Object initBodyClass()
    {
        return PLogin.S2CCreatePlayerResponse.class;
    }
    
    @Override
    public String getExecuteName()
    {
        return SessionDisruptorExecutor.commom;
    }
}
