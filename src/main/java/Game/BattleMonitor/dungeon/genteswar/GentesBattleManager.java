/*
 * Keeps one process-wide registry from land id to the battle scene pre-created for that land. The
 * pre-create reply handler fills it, GentesWarDeal reads it, and the ConcurrentHashMap lets both
 * run on different threads without extra locking.
 */
package Game.BattleMonitor.dungeon.genteswar;

import Game.BattleMonitor.dungeon.BattleSceneInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GentesBattleManager {

	private static final GentesBattleManager instance = new GentesBattleManager();
	
	public static GentesBattleManager getInstance(){
		return instance;
	}
	
	private GentesBattleManager (){}
	
	
	//landId, sceneData
	private Map<Integer, BattleSceneInfo> landMap = new ConcurrentHashMap<Integer, BattleSceneInfo>();
	
	
	/**
	 * put replaces any scene already stored for the same land id.
	 */
	public void addLandScene(int landId, BattleSceneInfo info) {
		landMap.put(landId, info);
	}

	public BattleSceneInfo getServerInfo(int landId) {
		return landMap.get(landId);
	}

}
