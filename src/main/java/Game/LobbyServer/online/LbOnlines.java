/*
 * Singleton registry of the lobby's connections. Static concurrent maps hold the gateway and
 * logic-server channels keyed by server id. Instance maps hold online players by player id and map
 * session ids to player ids. addPlayer and remove change both player maps under the write lock so
 * they stay paired, and find and findPlayerIdBySessionid take the read lock. The name searches
 * walk the concurrent map without taking the lock.
 */
package Game.LobbyServer.online;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.ServerCore.framework.message.NetChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会话管理
 * 
 */
public class LbOnlines {
	private static final Logger logger = LoggerFactory
			.getLogger(LbOnlines.class);

	/**
	 * Concurrent maps let channels be registered and looked up from several threads without taking
	 * the class's own lock.
	 */
	private static Map<Integer, NetChannel> lobbyGatewayChannels = new ConcurrentHashMap<Integer, NetChannel>();
	private static Map<Integer, NetChannel> logicServerChannels = new ConcurrentHashMap<Integer, NetChannel>();
	private static LbOnlines instance = new LbOnlines();

	private LbOnlines() {
	}

	public static LbOnlines getInstance() {
		return instance;
	}

	public static void addLobbyGatewayChannel(int serverId,
			NetChannel boundChannel) {
		lobbyGatewayChannels.put(serverId, boundChannel);
		logger.info("LobbySession: {} 注册成功", serverId);
	}

	public static void addLogicServerChannel(int serverId,
			NetChannel boundChannel) {
		logicServerChannels.put(serverId, boundChannel);
	}

	public static NetChannel getLobbySessionChannel(int serverId) {
		return lobbyGatewayChannels.get(serverId);
	}

	public static NetChannel getLogicServerChannel(int serverId) {
		return logicServerChannels.get(serverId);
	}

	/**
	 * This returns the live map, not a copy, so changes made by callers alter the registry.
	 */
	public static Map<Integer, NetChannel> getLogicServerChannels() {
		return logicServerChannels;
	}

	public static void removeLogicChannel(NetChannel channel) {
		// The key used here is the channel's session id, so an entry is removed only if it was
		// registered under that same number.
		logicServerChannels.remove(channel.getSessionId());
	}

	public static Map<Integer, NetChannel> getLobbySessionChannels() {
		return lobbyGatewayChannels;
	}

	public static void removeLobbyGatewayChannel(int serverId) {
		lobbyGatewayChannels.remove(serverId);
	}

	private OnlineUsers onlineUsers = new OnlineUsers();
    private ConcurrentHashMap<Long, LbPlayerOnline> players = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Long, Long> session2Player = new ConcurrentHashMap<Long, Long>();
    
    /**
	 * 读写锁
	 */
	private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
	private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
	
	public OnlineUsers getOnlineUsers() {
		return onlineUsers;
	}
	
	/**
	 * 查找LbPlayer
	 */
	public LbPlayerOnline find(Long playerId) {
		readLock.lock();
		try {
			return players.get(playerId);
		} finally {
			readLock.unlock();
		}
	}
	
	/**
	 * 根据sessionid 查找players
	 */
	public Long findPlayerIdBySessionid(Long sid) {
		readLock.lock();
		try {
			return session2Player.get(sid);
		} finally {
			readLock.unlock();
		}
	}
	
	public void addPlayer(long userId, long playerId, int gatewayId, long sessionId, int logicId) {
		writeLock.lock();
		try {
			// A repeated playerId replaces the earlier entry in players.
			LbPlayerOnline player = new LbPlayerOnline(userId, playerId, gatewayId, sessionId, logicId);
			players.put(playerId, player);
			session2Player.put(sessionId, playerId);
		} finally {
			writeLock.unlock();
		}
	}
	
	public void remove(Long roleid) {
		writeLock.lock();
		try {
			// The session mapping is removed only when the player was present, using that player's
			// own session id.
			LbPlayerOnline player = players.remove(roleid);
			if (player != null)
				session2Player.remove(player.getSessionId());
		} finally {
			writeLock.unlock();
		}
	}

	public Map<Long, LbPlayerOnline> getPlayers() {
		// The result is a snapshot copy, so changing it does not change who is online.
		return new HashMap<Long, LbPlayerOnline>(players);
	}
	public List<LbPlayerOnline> searchPlayer(String name) {
		List<LbPlayerOnline> list = new ArrayList<LbPlayerOnline>();
		for (LbPlayerOnline player : players.values()) {
			// A player matches on a name substring or on an exact id string. For example, "12"
			// matches the name "A12B" and also playerId 12.
			if (player.getPlayerInfo().playerName.contains(name)
					|| (String.valueOf(player.getPlayerId())).equals(name))
				list.add(player);
		}
		return list;
	}
	
	public LbPlayerOnline findPlayerByName(String name) {
		// The first exact match found is returned, and the concurrent map's iteration order is not
		// specified when names are duplicated.
		for (LbPlayerOnline player : players.values()) {
			if (player.getPlayerInfo().playerName.equals(name))
				return player;
		}
		return null;
	}
	
	public void kickOff(long playerId) {
		// Notice 24 is sent first, then the kick message is addressed by player id.
		PlayerMessageSend.sendNticeMessage(24, playerId);
		PlayerMessageSend.sendKickPlayerOffMessage(playerId);
	}
	public void kickOff(long userId, int serverId, long sessionId) {
		// This variant addresses the user by gateway server id and session id instead of by player
		// id.
		PlayerMessageSend.sendNticeMessage(24, serverId, sessionId);
		PlayerMessageSend.sendKickUserOffMessage(serverId, sessionId, userId);
	}
	
}
