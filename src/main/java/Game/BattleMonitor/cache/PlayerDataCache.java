/*
 * Process-wide singleton mapping role ID to PlayerInfo, backed by a ConcurrentHashMap so several
 * threads can read and write entries. Adding replaces any earlier entry for that role, and get and
 * remove return null when the role is absent.
 */
package Game.BattleMonitor.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 玩家信息缓存
 */
public class PlayerDataCache {
    private Map<Long, PlayerInfo> playerDataMap = new ConcurrentHashMap<>();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PlayerDataCache instance = new PlayerDataCache();

    private PlayerDataCache(){
    }

    public static PlayerDataCache getInstance() {
		return instance;
	}
    
    /**
     * 添加玩家缓存
     * @param roleId
     * @param data
     */
    public void addPlayerData(long roleId, PlayerInfo data){
    	// ConcurrentHashMap rejects null values, so passing null data throws NullPointerException.
    	playerDataMap.put(roleId, data);
    }
    
    /**
     * 移除玩家缓存信息
     * @param roleId
     * @return PlayerInfo
     */
    public PlayerInfo removePlayerData(long roleId){
    	// Returns the removed entry, or null if the role had none.
    	return playerDataMap.remove(roleId);
    }

    /**
     * 根据角色ID获取玩家数据
     * @param roleId
     * @return
     */
    public PlayerInfo getPlayerInfo(long roleId) {
        return playerDataMap.get(roleId);
    }
    
}
