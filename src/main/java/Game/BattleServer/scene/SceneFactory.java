/*
 * Builds dynamic map templates and dynamic scene instances from map config, and packs an owner
 * type and a unique id into one long.
 */
package Game.BattleServer.scene;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.map.GameWorldMapModel;

public final class SceneFactory {

	public static DynamicTemplate createDynamicTemplate(GameWorldMapModel cfg, MapThread mt) {
		DynamicTemplate dt = new DynamicTemplate();
		dt.setMapID(cfg.id);
		dt.setName(cfg.MapName);
		dt.setDynamic(1);
		dt.setMapconfig(cfg);
		dt.setSceneType(cfg.getMapType());
		dt.load(mt);
		
		return dt;
	}
	
	public static DynamicScene createDynamicScene(int mapID, CreateSceneParams params, MapThread mapThread) {
		DynamicScene ds = new DynamicScene();
		ds.setMapID(mapID);
		if (params != null) {
			ds.setStilAliveWhileEmpty(params.stilAliveWhileEmpty);
			ds.setLiveTime(params.liveTime);
			ds.setStilHeartBeat(params.stilHeartBeat);
			ds.setServerId(params.serverId);
		}		
		// A missing config entry only leaves the scene type unset; loading still goes ahead.
		GameWorldMapModel cfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(mapID);
		if (cfg != null) {
			ds.setSceneType(cfg.getMapType());
		}
		ds.load(mapThread);

		// A scene id still 0 after load marks a failed load, so callers must handle a null return.
		if (ds.getSceneID() == 0L) {
			// 场景未成功加载
			return null;
		}

		return ds;
	}

	public static long createSceneOwnerId(byte ownerType, long uniqId) {
		// The owner type takes bits 61 to 63, so only its low three bits survive; for example,
		// type 1 with uniqId 5 gives 0x2000000000000005. uniqId must fit in 61 bits or it corrupts
		// the type bits.
		return ((long)ownerType << 61) | uniqId;
	}
}
