/*
 * Static helpers that route outgoing messages from this logic server. Messages for a player look
 * up the online record, wrap the bytes in a Message and write them to the session channel
 * registered under the player's gateway id. Lobby traffic goes to the engine channel named "lobby"
 * and map traffic to "battlemonitor". Each send first checks that the channel and its socket exist
 * and are open, and otherwise drops the message silently. Only sendToMap reports the outcome, as a
 * boolean.
 */
package Game.LogicServer.logic.handler;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

import com.google.protobuf.GeneratedMessage;

import java.util.Set;

public class SendMessage {
	
	
	/**
	 * A player not found in LgOnlines gets nothing sent and no error.
	 */
	public static void sendLogicToSession(long playerId,int cmdId,byte[] msgBytes){
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player != null){
			Message msg = Message.newMessage();
			msg.setCmd(cmdId);
			msg.setBody(msgBytes);
			msg.setPlayerId(playerId);
			msg.setUserId(player.getUserId());
			
			// The gateway id picks the session channel, and the player's session id becomes the
			// message's channel id.
			sendLogicToSession(player.getGatewayId(), player.getSessionId(), playerId, player.getUserId(), msg);
		}
	}
	
	public static void sendLogicToSession(long playerId,int cmdId,GeneratedMessage.Builder builder){
		if(builder == null){
			return;
		}
		sendLogicToSession(playerId, cmdId, builder.build().toByteArray());
	}
	
	public static void sendLogicToSession(long playerId,int cmdId,GeneratedMessage pb){
		if(pb == null){
			return;
		}
		sendLogicToSession(playerId, cmdId, pb.toByteArray());
	}
	
	/**
	 * Unlike the single-player builder overload, this one does not check for a null builder before
	 * building.
	 */
	public static void sendLogicToSession(Set<Long> playerIds,int cmdId, GeneratedMessage.Builder builder,Set<Long> exceptPlayerIds){
		sendLogicToSession(playerIds, cmdId, builder.build(), exceptPlayerIds);
	}
	
	/**
	 * The message is serialised again for each recipient. A null exceptPlayerIds sends to
	 * everyone; for example, ids {1,2,3} with exceptions {2} sends to 1 and 3.
	 */
	public static void sendLogicToSession(Set<Long> playerIds,int cmdId, com.google.protobuf.Message pb,Set<Long> exceptPlayerIds){
		for(Long playerId:playerIds){
			if(exceptPlayerIds == null || !exceptPlayerIds.contains(playerId)){
				sendLogicToSession(playerId.longValue(), cmdId, pb.toByteArray());
			}
		}
	}
	
	
	public static void sendLogicToSession(int gatewayId,long sessionId,long playerId,long userId,Message message){
		NetChannel channel = LgOnlines.getLogicSessionChannel(gatewayId);
		if(channel == null){
			return ;
		}
		if(channel.getChannel() == null){
			return;
		}
		if(!channel.getChannel().isOpen()){
			return;
		}
		// These four setters overwrite whatever the caller already put in the message and stamp it
		// with this server's configured id.
		message.setChannelId(sessionId);
		message.setPlayerId(playerId);
		message.setUserId(userId);
		message.setServerId(LogicServer.logicServerCfg.getId());
		channel.getChannel().writeAndFlush(message);
	}
	
	public static void roleSend2LB(long playerId,Message message)
	{
		message.setPlayerId(playerId);
		sendTobby(message);
	}
	
	/**
	 * 发送消息至大厅服
	 * @param message
	 */
	public static void sendTobby(Message message)
	{
		// Lobby messages carry this server's id in the send parameter, while map and session
		// messages carry it in serverId.
		message.setSendParameter(LogicServer.logicServerCfg.getId());
		NetChannel c = LogicServer.instance.getService().getChannel("lobby");
		if(c == null)
		{
			return;
		}
		if(c.getChannel() == null)
		{
			return;
		}
		if(!c.getChannel().isOpen())
		{
			return;
		}
		
		c.getChannel().writeAndFlush(message);
	}
	
	/**
	 * 发送消息至地图服
	 * @param playerId
	 * @param message
	 */
	
	public static boolean roleSend2Map(long playerId,Message message)
	{
		message.setPlayerId(playerId);
		
		return sendToMap(message);
	}
	
	public static boolean sendToMap(Message message)
	{   
		// Map-bound messages travel over the battle-monitor connection. False means the channel
		// was missing or closed and nothing was written.
		NetChannel c = LogicServer.instance.getService().getChannel("battlemonitor");
		if(c == null)
		{
			return false;
		}
		if(c.getChannel() == null)
		{
			return false;
		}
		if(!c.getChannel().isOpen())
		{
			return false;
		}
		message.setServerId(LogicServer.logicServerCfg.getId());
		c.getChannel().writeAndFlush(message);
		return true;
	}

}
