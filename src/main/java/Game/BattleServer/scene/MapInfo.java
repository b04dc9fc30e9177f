/*
 * Loads per-map data for a given map and thread. load first builds the NPC list from the dungeon
 * module's resources of type 4 for that map, then loads the navigation mesh for the map and thread
 * IDs from a file under the config nav folder. The NPC list stays null until load runs.
 */
package Game.BattleServer.scene;

import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.scene.movable.NpcDesc;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.DungeonModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图信息：NPC配置与导航网格。
 */
public final class MapInfo {
	public static final int PATH_MAX_NUM = 2048;
	final int mapID;
	final int tId;
	private List<NpcDesc> confNpcList = null;

	MapInfo(int mapid, int tId) {
		this.mapID = mapid;
		this.tId = tId;
	}

	List<NpcDesc> getConfNpcList() {
		return confNpcList;
	}

	int getMapID() {
		return mapID;
	}

	void load() {
		loadNpcConfig();
		loadNavFile();
	}

	private void loadNpcConfig() {
		confNpcList = new ArrayList<NpcDesc>();
		List<Integer> dugeonResIds = ((DungeonModule) ModuleManager.getInstance().getModuleByName("dungeon"))
				.getResourcesByType(mapID, 4);
		for (Integer drId : dugeonResIds) {
			DungeonResourceModel model = ConfigManager.getInstance()
					.getConf(DungeonResourceModel.class).get(drId);
			// Resource IDs without a config entry are skipped.
			if (model == null) {
				continue;
			}
			NpcDesc npc = new NpcDesc();
			npc.setId(model.getDataId());
			// posInfo is read as x#z#rotation: y is fixed at 0, and the rotation in degrees is
			// turned into a Dir; fewer than three parts throw.
			String[] strs = model.getPosInfo().split("#");
			npc.setPosx(Float.parseFloat(strs[0]));
			npc.setPosy(0);
			npc.setPosz(Float.parseFloat(strs[1]));
			float degreeRotateY = Float.parseFloat(strs[2]);
			Dir dir = SkillAreaMethod.getUnityDirByRotateYFromX(degreeRotateY);
			npc.setDir(dir);
			confNpcList.add(npc);
		}
	}

	private void loadNavFile() {
		GameWorldMapModel mapCfg = ConfigManager.getInstance().getConf(
				GameWorldMapModel.class).get(mapID);
		// The file name is the map's nav file value with _tiles_tilecache.bytes appended.
		String fileName = String.format("%s_tiles_tilecache.bytes", mapCfg.getNavFile());
		String loadFile = App.configUrl("nav/" + fileName);
		// A missing file is not an error; the map simply gets no navigation mesh.
		if (!new File(loadFile).exists()) {
			return;
		}
		NavigationMesh.loadNavMesh2(mapID, tId, loadFile);

	}
}
