/*
 * Routes lobby-server messages to a player's client through the player's gateway, to the logic
 * server hosting the player, and to the channels named "battlemonitor" and "auany".
 * Player-addressed overloads look the player up in the LbOnlines registry, serialize the protobuf
 * body to bytes and wrap it in a framework Message. They then hand it to a channel-level method
 * that checks the channel before calling writeAndFlush. A player missing from the registry, or a
 * channel that is absent, has no io channel or is closed, ends the call without sending. Only the
 * logic, map and auany paths log that case.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.utils.MConsole;

import com.google.protobuf.GeneratedMessage;

import java.util.Date;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息发送
 */
public class SendMessage {

	/**
	 * Used only by the logic, map and auany send paths to report an unavailable channel.
	 */
	private final static Logger logger = LoggerFactory.getLogger(SendMessage.class);

	/**
	 * 发送消息
	 * 
	 * @param playerId
	 *            玩家id
	 * @param cmdid 消息id
	 * @param msgBytes 消息体
	 */
	public static void sendLobbyToSession(long playerId, int cmdid, byte[] msgBytes) {
		// A player not in the online registry gets nothing, and no log entry is written.
		LbPlayerOnline lop = LbOnlines.getInstance().find(playerId);
		if (lop != null) {
			Message msg = Message.newMessage();
			msg.setCmd(cmdid);
			msg.setBody(msgBytes);
			msg.setPlayerId(playerId);
			// playerId and userId are set again with the same values by the channel-level
			// overload; cmd and body are set only here.
			msg.setUserId(lop.getUserId());
			// The player's gateway id selects the connector channel, and their session id is
			// written into the message as its channel id.
			sendLobbyToSession(lop.getGatewayId(), lop.getSessionId(), playerId, lop.getUserId(), msg);
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param playerId
	 *            玩家id
	 */
	public static void sendLobbyToSession(long playerId, int cmdid, GeneratedMessage.Builder builder) {
		// A null builder makes this call a no-op.
		if (builder == null) {
			return;
		}
		sendLobbyToSession(playerId, cmdid, builder.build().toByteArray());
	}

	/**
	 * 发送消息
	 * 
	 * @param playerId
	 *            玩家id
	 */
	public static void sendLobbyToSession(long playerId, int cmdid, GeneratedMessage codePb) {
		if (codePb == null) {
			return;
		}
		sendLobbyToSession(playerId, cmdid, codePb.toByteArray());
	}

	/**
	 * 发送消息
	 * 
	 * @param playerIds 玩家列表
	 * @param exceptPlayer 排除的玩家ids
	 */
	public static void sendLobbyToSessions(Set<Long> playerIds, int cmdid, GeneratedMessage.Builder builder, Set<Long> exceptPlayer) {
		sendLobbyToSession(playerIds, cmdid, builder.build(), exceptPlayer);
	}

	/**
	 * 发送消息
	 * 
	 * @param playerIds 玩家列表
	 */
	public static void sendLobbyToSessions(Set<Long> playerIds, int cmdid, GeneratedMessage.Builder builder) {
		sendLobbyToSession(playerIds, cmdid, builder.build(), null);
	}

	/**
	 * 广播
	 * 
	 * @param exceptPlayer
	 *            排除的玩家ids
	 */
	public static void broadcast(int cmdid, GeneratedMessage.Builder builder, Set<Long> exceptPlayer) {
		// Targets every player id in the online registry's map at call time, minus exceptPlayer.
		Set<Long> playerIds = LbOnlines.getInstance().getPlayers().keySet();
		sendLobbyToSession(playerIds, cmdid, builder.build(), exceptPlayer);
	}

	/**
	 * 广播(只记录错误日志, 不发送)
	 */
	public static void broadcast(int cmdid, GeneratedMessage.Builder builder) {
		// The builder is never built; only the command id and the current time are logged.
		MConsole.error("broadcast : %s, %s", cmdid, new Date().toString());
	}

	/**
	 * 发送消息
	 * 
	 * @param playerIds 玩家id列表
	 * @param exceptPlayer 排除的玩家ids
	 */
	public static void sendLobbyToSession(Set<Long> playerIds, int cmdid, com.google.protobuf.Message msg, Set<Long> exceptPlayer) {
		// toByteArray runs once for each recipient that is not excluded, and a null exceptPlayer
		// excludes nobody. Example: playerIds {1,2,3} with exceptPlayer {2} sends to 1 and 3, each
		// only if that player is still online.
		for (long id : playerIds) {
			if (exceptPlayer != null && exceptPlayer.contains(id)) {
				continue;
			}
			sendLobbyToSession(id, cmdid, msg.toByteArray());
		}
	}

	/**
	 * 发送玩家消息
	 * 
	 * @param connecotrId 网关id
	 * @param channelId 会话id
	 * @param playerId 玩家id
	 * @param userId 用户id
	 * @param message 消息
	 */
	public static void sendLobbyToSession(int connecotrId, long channelId, long playerId, long userId, Message message) {
		NetChannel connectorChannel = LbOnlines.getLobbySessionChannel(connecotrId);
		// These three checks return silently, so a message to a player whose gateway channel is
		// down is dropped without a trace.
		if (connectorChannel == null) {
			return;
		}
		if (connectorChannel.getChannel() == null) {
			return;
		}
		if (!connectorChannel.getChannel().isOpen()) {
			return;
		}
		message.setChannelId(channelId);
		message.setPlayerId(playerId);
		message.setUserId(userId);
		// serverId is stamped with this lobby server's configured id, while sendLobbyToLogic puts
		// the player's gateway id in the same field.
		message.setServerId(LobbyServer.lobbyServerCfg.getId());
		connectorChannel.getChannel().writeAndFlush(message);
	}

	/**
	 * 发送消息
	 * 
	 * @param playerId 玩家id
	 * @param cmd 消息id
	 */
	public static void sendLobbyToLogic(long playerId, int cmd, GeneratedMessage.Builder pb) {
		sendLobbyToLogic(playerId, cmd, pb.build().toByteArray());
	}

	/**
	 * 发送消息
	 * 
	 * @param playerId 玩家id
	 * @param cmd 消息id
	 */
	public static void sendLobbyToLogic(long playerId, int cmd, GeneratedMessage pb) {
		sendLobbyToLogic(playerId, cmd, pb.toByteArray());
	}

	/**
	 * 发送消息
	 * 
	 * @param playerId 玩家id
	 * @param cmd 消息id
	 * @param message 消息体
	 */
	public static void sendLobbyToLogic(long playerId, int cmd, byte[] message) {
		LbPlayerOnline lop = LbOnlines.getInstance().find(playerId);
		if (lop != null) {
			Message msg = Message.newMessage();
			msg.setCmd(cmd);
			// Toward the logic server, the session id travels as channelId and the gateway id as
			// serverId, so the message carries both.
			msg.setChannelId(lop.getSessionId());
			msg.setPlayerId(playerId);
			msg.setUserId(lop.getUserId());
			msg.setBody(message);
			msg.setServerId(lop.getGatewayId());
			// The destination is the logic server recorded for the player, not one chosen by the
			// caller.
			sendLobbyToLogic(lop.getLogicId(), msg);
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param logicId 服务器id
	 * @param msg 消息
	 */
	public static void sendLobbyToLogic(int logicId, Message msg) {
		// Unlike the gateway path, each failed check here logs an error naming the logic server
		// id.
		NetChannel lobbyChannel = LbOnlines.getLogicServerChannel(logicId);
		if (lobbyChannel == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! logic server {} is offline channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", logicId);
			return;
		}
		if (lobbyChannel.getChannel() == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! logic server {} is offline  io channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", logicId);
			return;
		}

		if (!lobbyChannel.getChannel().isOpen()) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! logic server {} is offline not open !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", logicId);
			return;
		}

		lobbyChannel.getChannel().writeAndFlush(msg);
	}

	public static void sendLobbyToMap(int cmd, byte[] message) {
		// Only cmd and body are set; no player, channel or server id is attached on this path.
		Message msg = Message.newMessage();
		msg.setCmd(cmd);
		msg.setBody(message);
		sendLobbyToMap(msg);
	}

	public static void sendLobbyToMap(Message msg) {
		NetChannel mapChannel = LobbyServer.instance.getService().getChannel("battlemonitor");
		if (mapChannel == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! map server is offline channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "cmd:" + msg.getCmd());
			return;
		}
		if (mapChannel.getChannel() == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! map server is offline io channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "cmd:" + msg.getCmd());
			return;
		}

		if (!mapChannel.getChannel().isOpen()) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! map server is offline not open !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "cmd:" + msg.getCmd());
			return;
		}

		mapChannel.getChannel().writeAndFlush(msg);
	}

	/**
	 * 发送消息auany
	 * 
	 * @param msg 消息
	 */
	public static void sendLobbyToAuany(Message msg) {
		// Same three checks as the map path, against the channel named "auany", but the logs omit
		// the command id.
		NetChannel auanyChannel = LobbyServer.instance.getService().getChannel("auany");
		if (auanyChannel == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! auany server is offline channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		if (auanyChannel.getChannel() == null) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! auany server is offline io channel null !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		if (!auanyChannel.getChannel().isOpen()) {
			logger.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! auany server is offline not open !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		auanyChannel.getChannel().writeAndFlush(msg);
	}

}
