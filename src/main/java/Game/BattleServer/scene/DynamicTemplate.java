/*
 * Acts as the per-map template and registry of dynamic scenes. load attaches it to a map thread
 * and loads the map's NPC config and navigation mesh through MapInfo. DynamicScene instances copy
 * that data and register here under their scene IDs. Expired scenes are unloaded lazily, either
 * when looked up by ID or in a sweep each time a scene is added, and the scene manager is told of
 * each add and each actual removal.
 */
package Game.BattleServer.scene;

import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.logic.data.map.GameWorldMapModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态场景模板。用来产生动态场景。
 */
public final class DynamicTemplate extends Scene {
	@Override
	public void emptyProcess() {

	}

	@Override
	public long getOwnerID() {
		return 0;
	}

	@Override
	public String getOwnerName() {
		return "";
	}

	@Override
	public void setSceneID(long sceneID) {

	}
	@Override
	public String getName() {
		return super.getName();
		
	}

	/**
	 * Shared by every template on all map threads, so the load message is logged once per map ID
	 * rather than once per thread.
	 */
	private static final Map<Integer, Boolean> outPutAlreadyId = new HashMap<Integer, Boolean>();
	protected Map<Long, DynamicScene> scenes = new ConcurrentHashMap<Long, DynamicScene>();
	private int mapID = 0;

	@Override
	public int getMapID() {
		return mapID;
	}

	public void setMapID(int mapid) {
		this.mapID = mapid;
	}

	public Map<Long, DynamicScene> getScenes() {
		return scenes;
	}

	DynamicScene getSceneByID(long sceneid) {
		// An expired scene is unloaded here and reported as absent, so this lookup never returns a
		// dead scene.
		return processAlive(scenes.get(sceneid));
	}

	private DynamicScene processAlive(DynamicScene scene) {
		if (scene != null && !scene.isAlive(System.currentTimeMillis())) {
			scene.unload();
			return null;
		}
		return scene;
	}

	void addNewScene(DynamicScene scene) {
		attachThread.getSceneManager().onDynamicSceneCreated();
		// The expiry sweep runs before the put, so the scene being added is not checked in it.
		clearTimeoutDynamicScene();
		scenes.put(scene.getSceneID(), scene);
	}

	DynamicScene removeScene(long sceneId) {
		DynamicScene remove = scenes.remove(sceneId);
		// The manager hook fires only when the ID was present, so removing the same scene twice
		// counts once.
		if (remove != null) {
			attachThread.getSceneManager().onDynamicSceceRemoved();
		}
		return remove;
	}

	private void clearTimeoutDynamicScene() {
		long now = System.currentTimeMillis();
		// Dead scenes are collected first and unloaded afterwards, because unload calls
		// removeScene, which edits this same map.
		List<DynamicScene> deadscenes = new ArrayList<>();
		for (DynamicScene s : scenes.values()) {
			if (!s.isAlive(now)) {
				deadscenes.add(s);
			}
		}
		for (DynamicScene s : deadscenes) {
			s.unload();
		}
	}

	@Override
	public final void load(MapThread mt) {
		attachThread = mt;
		// The MapInfo carries this thread's ID, so the navigation mesh is loaded per map and per
		// thread.
		MapInfo info = new MapInfo(getMapID(), mt.getThreadId());
		info.load();
		setMapInfo(info);
		if (!DynamicTemplate.outPutAlreadyId.containsKey(getMapID())) {
			logger.info("加载动态地图模板	" + getName());
			DynamicTemplate.outPutAlreadyId.put(getMapID(), true);
		}

	}

	@Override
	protected void roleLeave(Role role) {

	}
	private GameWorldMapModel mapconfig;

	public GameWorldMapModel getMapconfig() {
		return mapconfig;
	}

	public void setMapconfig(GameWorldMapModel mapconfig) {
		this.mapconfig = mapconfig;
	}

	public int getDynamic() {
		return dynamic;
	}

	public void setDynamic(int dynamic) {
		this.dynamic = dynamic;
	}

	private int dynamic = 0;

}
