/*
 * Forwards queue-position info to the client connection found by channel id, turning the decoded
 * body back into bytes first. Unlike the login and create-player forwarders, it never sets a
 * player id and sets the user id only when it is nonzero. Its executor is whatever the base class
 * chooses.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.GatewayServer;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PLogin;

public class S2CSendQueueInfoHandler extends ABSHandler
{
    
    @Override
    public void handler(Message msg) throws Throwable
    {
        PLogin.S2CSendQueueInfo res = (PLogin.S2CSendQueueInfo) msg.getBody();
        long channelId = msg.getChannelId();
        long userId = msg.getUserId();
        
        NetChannel channelClient = GatewayServer.service.getChannelManager().getChannel(channelId);
        // An unknown channel id drops the message.
        if(channelClient == null)
            return;
        
        if(res != null)
            msg.setBody(res.toByteArray());//发回lobby的消息 转发给客户端
        // A zero user id leaves the connection's stored user id as it was. For example, a queue
        // update carrying 0 does not overwrite an id set earlier.
        if(userId != 0l)
            channelClient.setUserId(userId);
        
        channelClient.getChannel().writeAndFlush(msg);
        
    }

    public Object initBodyClass()
    {
        return PLogin.S2CSendQueueInfo.class;
    }
    
    /**
     * Defers to ABSHandler's default instead of naming SessionDisruptorExecutor.commom.
     */
    @Override
    public String getExecuteName()
    {
        return super.getExecuteName();
    }
}
