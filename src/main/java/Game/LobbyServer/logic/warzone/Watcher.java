/*
 * Tracks which online players are viewing which map area. Zone and area ids are combined into a
 * long index by BitUtil.getIndex, and that index is also stored on the player's info so that
 * unwatch needs only the player id. All three methods hold one lock while they touch the map.
 * watch and unwatch do nothing for players that LbOnlines cannot find.
 */
package Game.LobbyServer.logic.warzone;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.logic.module.bean.BitUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 记录玩家正在读谁的大地图信息
 * 
 */
public class Watcher {
	/**
	 * Package-private, so instances can only be created from inside this package.
	 */
	Watcher() {
	}

	private Map<Long, Set<Long>> areaChunk2Players = new HashMap<>();
	private ReentrantLock lock = new ReentrantLock();

	public void watch(long playerId, short zoneId, short areaId) {
		LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		lock.lock();
		try {
			long key = BitUtil.getIndex(zoneId, areaId, 0);
			Set<Long> players = areaChunk2Players.get(key);
			// A set is created on first use of an area, and unwatch leaves sets in the map even
			// after they become empty.
			if (players == null) {
				players = new HashSet<>();
				areaChunk2Players.put(key, players);
			}
			players.add(playerId);
			
			// This stored key is the only way unwatch can find which set holds this player.
			player.getPlayerInfo().watchAreaIndex = key;
		} finally {
			lock.unlock();
		}
	}

	public void unwatch(long playerId) {
		LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		lock.lock();
		try {
			long key = player.getPlayerInfo().watchAreaIndex;
			Set<Long> players = areaChunk2Players.get(key);
			if (players != null) {
				players.remove(playerId);
			}
			// The reset to 0 marks the player as watching no area.
			player.getPlayerInfo().watchAreaIndex = 0;
		} finally {
			lock.unlock();
		}
	}

	public Set<Long> getPlayerIds(short zoneId, short areaId) {
		// The caller gets a copy, so it can iterate over it after the lock is released without
		// racing with watch or unwatch.
		Set<Long> result = new HashSet<Long>();
		lock.lock();
		try {
			long key = BitUtil.getIndex(zoneId, areaId, 0);
			Set<Long> players = areaChunk2Players.get(key);
			if (players != null) {
				result.addAll(players);
			}
			return result;
		} finally {
			lock.unlock();
		}
	}
}
