/*
 * Handles command 203 by disconnecting a client locally. It looks up the connection by the
 * message's channel id and sends the client a bodyless command 100588 message. It then sets the
 * Netty channel's brokenType attribute to DUPLICATE_LOGIN and closes the connection. The request
 * body is not read.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.GatewayServer;
import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.app.BrokenType;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.logic.pb.PLogin;

import io.netty.channel.Channel;
import io.netty.util.Attribute;

//已经在其它地方登陆，本地主动断开
public class KickPlayerOffHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        long channelId = msg.getChannelId();
        // When no connection matches the channel id, nothing is sent and nothing is closed.
        NetChannel channelClient = GatewayServer.service.getChannelManager().getChannel(channelId);
        if(channelClient == null)
            return;
        
        Channel chanel = channelClient.getChannel();
        // 返回本地发起断开连接的消息给客户端，让客户端回到登陆界面
        Message message = Message.newMessage();
        message.setCmd(100588);
        message.setChannelId(channelId);
        chanel.writeAndFlush(message);
        
        if (chanel != null)
        {
            // The break type is stored on the channel before close() is called, so it is already
            // set when the connection shuts down.
            @SuppressWarnings("unchecked")
            Attribute<Integer> attribute = chanel.attr(ServerAttributeKey.brokenType);
            attribute.set(BrokenType.DUPLICATE_LOGIN);// 玩家真正掉线
        }
        if (channelClient != null)
            channelClient.close();
    }
    
    public Object initBodyClass()
    {
        return PLogin.ProtoKickPlayerOffRequest.class;
    }
    
     @Override
     public String getExecuteName()
     {
         return SessionDisruptorExecutor.commom;
     }
}
