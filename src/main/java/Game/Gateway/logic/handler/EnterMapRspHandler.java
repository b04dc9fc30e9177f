/*
 * Forwards the logic server's enter-map reply to the client connection found by channel id. It
 * stores the message's player id on that connection, re-serializes the decoded
 * ProtoEnterMapResponse into the body and writes the message out. Unlike the lobby forwarders, it
 * leaves the user id untouched.
 */
package Game.Gateway.logic.handler;

import Game.Gateway.server.GatewayServer;
import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PLogin;

//进入地图
public class EnterMapRspHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        
        PLogin.ProtoEnterMapResponse  rsp = (PLogin.ProtoEnterMapResponse) msg.getBody();
		long playerId = msg.getPlayerId();
		long channelId = msg.getChannelId();
		NetChannel channelClient = GatewayServer.service.getChannelManager().getChannel(channelId);// 通过id获取客户端
		// Without a registered connection the reply is dropped.
		if (channelClient != null)
		{
			msg.setBody(rsp.toByteArray());
			channelClient.setPlayerId(playerId);
			channelClient.getChannel().writeAndFlush(msg);
		}
    }
    
    public Object initBodyClass()
    {
        return  PLogin.ProtoEnterMapResponse.class;
    }
    
     @Override
     public String getExecuteName()
     {
         return SessionDisruptorExecutor.commom;
     }
}
