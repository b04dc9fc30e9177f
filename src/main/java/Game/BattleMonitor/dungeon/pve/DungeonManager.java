/*
 * Tracks one battle scene per areaId and xy, deciding whether an enter request starts a new scene,
 * gets a created one, or gets null. The plain HashMap is shared by the request, callback, destroy
 * and cleanup paths, so every method that touches it is synchronized on the singleton.
 * onSceneCreatedCallback marks an entry created; onSceneDestroy removes it; cleanTimeoutCreating
 * removes entries stuck creating.
 */
package Game.BattleMonitor.dungeon.pve;

import Game.BattleMonitor.dungeon.BattleSceneInfo;
import Game.BattleMonitor.dungeon.BattleSceneInfo.BattleSceneState;
import Game.ServerCore.framework.utils.MConsole;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DungeonManager {

	private static DungeonManager dungeonManager = new DungeonManager();

	public static DungeonManager getInstance() {
		return dungeonManager;
	}

	private HashMap<DungeonKey, BattleSceneInfo> mapping = new HashMap<DungeonKey, BattleSceneInfo>();

	
	// 如果没有创建过，返回Creating, 如果正在创建中，则return null
	public synchronized BattleSceneInfo getServerInfo(int areaId, int xy, long playerId) {
		DungeonKey key = new DungeonKey(areaId, xy);
		BattleSceneInfo bsi = mapping.get(key);
		
		//创建一个副本索引, 发给对应服务器去创建战场
		if (bsi == null) {
			bsi = new BattleSceneInfo(playerId);
			mapping.put(key, bsi);
			return bsi;
		}

		// 2: 已创建
		if (bsi.state == BattleSceneState.CREATED) {
			return bsi;
		}
		
		
		//创建超时则重新创建
		if (isTimeout(bsi)) {
			bsi = new BattleSceneInfo(playerId);
			mapping.put(key, bsi);
			return bsi;
		}
		
		return null;
	}
	
	
	// 1: 创建中
	private boolean isTimeout(BattleSceneInfo sceneInfo) {
		if (sceneInfo.state != BattleSceneState.CREATING) {
			return false;
		}
		long now = System.currentTimeMillis();
		// True only when more than 8000 ms have passed; exactly 8000 still counts as in time, and
		// created entries never time out.
		return now - sceneInfo.createTime > 8000;
	}

	
	public synchronized void onSceneCreatedCallback(int areaId, int xy, long sceneId) {
		BattleSceneInfo sceneInfo = mapping.get(new DungeonKey(areaId, xy));
		// The entry may already be gone after a timeout cleanup or a destroy.
		if (sceneInfo == null) {
			return;
		}
		sceneInfo.sceneId = sceneId;
		sceneInfo.state = BattleSceneState.CREATED;
	}

	
	public synchronized void onSceneDestroy(int areaId, int xy) {
		MConsole.error("remove dungeon, areaId: %s, xy:  %s", areaId, xy);
		mapping.remove(new DungeonKey(areaId, xy));
	}
	
	
	//清理创建超时的副本索引
	public synchronized void cleanTimeoutCreating() {
		// Keys are collected first and removed afterwards, because removing from the HashMap
		// inside the entrySet loop would throw ConcurrentModificationException.
		Set<DungeonKey> rmKeys = new HashSet<>();
		for (Map.Entry<DungeonKey, BattleSceneInfo> entry : mapping.entrySet()) {
			if (isTimeout(entry.getValue())) {
				rmKeys.add(entry.getKey());
			}
		}
		
		for (DungeonKey key : rmKeys) {
			mapping.remove(key);
		}
	}
}
