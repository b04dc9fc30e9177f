/*
 * Registers a session server's connection. The incoming channel is tagged with the session id and
 * the player entry address taken from the request body. The channel is then stored in LgOnlines
 * under that id, where SendMessage and the pressure handler later look it up.
 */
package Game.LogicServer.logic.handler;

import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

import java.net.InetSocketAddress;

public class LogicSessionRegistHandler extends ABSHandler
{
	@Override
	public void handler(Message msg) throws Throwable
	{	
		PServer.PBSessionInfoRequest req = (PServer.PBSessionInfoRequest) msg.getBody();
		int serverId = req.getSessionId();
		String adress = req.getIp();
		int port = req.getPort();
		NetChannel netChannel = msg.getChannel();
		// The address comes from the request fields, not the socket's remote end. The (String,
		// int) constructor tries to resolve the host and yields an unresolved address if that
		// fails. A port outside 0–65535 throws IllegalArgumentException.
		InetSocketAddress enterAddress = new InetSocketAddress(adress, port);
		netChannel.setSessionId(serverId);
		netChannel.setPlayerEnterAddress(enterAddress);
		// Registering again with the same session id stores this channel under that id.
		LgOnlines.addLogicSessionChannel(serverId, netChannel);
		
	}

	@Override
	public String getExecuteName() 
	{
		return "misc";
	}

	@Override
	public Object initBodyClass() 
	{
		return PServer.PBSessionInfoRequest.class;
	}
}
