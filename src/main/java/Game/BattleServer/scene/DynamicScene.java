/*
 * Runs one instance scene built from a per-map template. load copies the name, map data and config
 * from the template, takes a fresh scene ID, spawns NPCs and obstacles, and registers the scene
 * with the template. unload reverses this by taking roles offline, deregistering the scene, and
 * destroying monsters, NPCs and collectables. Lifetime depends on two timestamps and a lifetime
 * value: onRoleEnter clears the empty time, emptyProcess sets it and may unload at once, and
 * isAlive, polled by the template, compares the timestamps against the lifetime.
 */
package Game.BattleServer.scene;

import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.movable.CollectResource;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.NPC;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.utils.MConsole;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 动态场景。根据动态场景模板创建。
 */
public class DynamicScene extends Scene {

	@Override
	public void load(MapThread mt) {
		attachThread = mt;
		template = mt.getSceneManager().getDynamicTemplate(getMapID());
		// A missing template leaves scene ID 0, and callers such as CreateGensWarSceneTask treat
		// that as a failed build; nothing is spawned or registered.
		if (null == template) {
			setSceneID(0);
			logger.info("无法找到副本场景模板	" + getMapID());
			return;
		}
		setName(template.getName());
		// The ID must be set before addNewScene, because the template keys its scene map by
		// getSceneID.
		setSceneID(mt.getSceneManager().getNextSceneId(template.getMapID()));
		setSceneType(template.getSceneType());
		setMapInfo(template.getMapInfo());
		setMapcfg(template.getMapconfig());
		loadNpc();
		loadObstacles();
		template.addNewScene(this);
		// Starting the empty clock at load means a scene that no role ever enters still expires
		// through isAlive once its lifetime passes.
		emptytime = System.currentTimeMillis();
		createTime = System.currentTimeMillis();
	}

	@Override
	public void unload() {
		battleEngine.getDungeonId();

		// The base class unloads first; then any roles still listed are taken offline before the
		// scene leaves the template's registry.
		super.unload();
		LinkedList<Long> roleidsInScene = new LinkedList<Long>();
		Collection<Role> roles = getSceneRoles().values();
		for (Role role : roles) {
			roleidsInScene.add(role.getRoleID());
			role.offline();
		}

		// Removing the scene from the template stops getSceneByID and the timeout sweep from
		// reaching it again.
		template.removeScene(getSceneID());

		unloadMonsters();
		unloadNpcs();
		unloadCollectRes();
		pickUpManager.removeByScene(getSceneID());
		MConsole.error("%s destroy !!!!!!!!!!!!!!!!!!!!!!!!", toString());
	}

	private void unloadNpcs() {
		for (NPC n : this.getSceneNpcs().values()) {
			n.destroy();
		}
	}

	private void unloadCollectRes() {
		for (CollectResource cr : this.getSceneCollectReses().values()) {
			cr.destroy();
		}
	}

	public void unloadMonsters() {
		for (Monster monster : this.getSceneMonsters().values()) {
			monster.destroy();
		}
	}

	@Override
	public void emptyProcess() {
		// Restarts the idle clock, so isAlive measures the lifetime from the moment the last role
		// left.
		emptytime = System.currentTimeMillis();
		logger.warn("===============================场景中的角色已经空了	" + this.getName());
		SceneBattle battle = this.getBattleEngine().getSceneBattle();
		// Without the heartbeat flag, an empty scene's battle is stopped even when the scene
		// itself is kept.
		if (battle != null && !isStilHeartBeat()) {
			battle.setBattleStart(false);
		}
		// The battle gets its empty notice before unload tears the scene down.
		if (!isStilAliveWhileEmpty()) {
			if (battle != null) {
				battle.onEmptyProcess();
			}
			unload();
		}

	}

	@Override
	protected void roleLeave(Role role) {

	}

	protected int baseMapID = 0;
	protected long ownerID = 0;
	private String ownerName = "";
	private DynamicTemplate template;
	private long emptytime = 0;
	/**
	 * Used by setLiveTime when it is given 0: 10*60*1000 = 600,000 ms.
	 */
	private static int DEFAULT_LIVE_TIME_MILLISECONDS = 10 * 60 * 1000;

	private long createTime;

	@Override
	public int getMapID() {
		return baseMapID;
	}

	void setMapID(int mapid) {
		this.baseMapID = mapid;
	}

	@Override
	public long getOwnerID() {
		return ownerID;
	}

	@Override
	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	void setOwnerID(long ownerid) {
		this.ownerID = ownerid;
	}

	public int getBaseMapID() {
		return baseMapID;
	}

	public DynamicTemplate getTemplate() {
		return template;
	}

	public boolean isArenaScene() {
		return arenaScene;
	}

	public void setArenaScene(boolean arenaScene) {
		this.arenaScene = arenaScene;
	}

	private boolean arenaScene = false;

	/**
	 * Milliseconds. It stays 0 until setLiveTime is called, and while it is 0, isAlive judges an
	 * empty scene with a recorded empty time dead at once.
	 */
	private long livetime = 0;

	/**
	 * 0 selects the 10-minute default, a negative value becomes -1 (never expire), and a positive
	 * value is seconds times 1000 in long arithmetic; for example, 30 gives 30,000 ms.
	 */
	public void setLiveTime(int seconds) {
		if (seconds == 0) {
			livetime = DEFAULT_LIVE_TIME_MILLISECONDS;
		} else if (seconds < 0) {
			livetime = -1;
		} else {
			livetime = seconds * 1000L;
		}

	}

	/**
	 * These are separate from the fields of CreateSceneParams; isAlive and emptyProcess read
	 * these.
	 */
	private boolean stilAliveWhileEmpty = false;// 场景无角色时是否存活
	private boolean stilHeartBeat = false;// 场景无角色时是否进行此心跳

	/**
	 * Checks run in this order. An unlimited lifetime always survives. A scene not kept alive when
	 * empty is dead once its age passes lifetime plus 1,800,000 ms, even with roles inside. An
	 * occupied scene lives, and an empty one with empty time 0 lives. Otherwise the scene lives
	 * while it has been empty for less than the lifetime: with a 600,000 ms lifetime, a scene
	 * empty for 1,000 ms is alive.
	 */
	public boolean isAlive(long now) {
		if (livetime < 0) {
			return true;
		}
		if (!isStilAliveWhileEmpty() && now - createTime > livetime + 1800000) {// 超过存活时间再加半小时后必须销毁
			return false;
		}
		if (!isEmpty()) {
			return true;
		}
		if (emptytime <= 0) {
			return true;
		}
		return (now - emptytime < livetime);
	}

	@Override
	public void onRoleEnter(Role r, boolean fromOtherScene) {
		addSceneRole(r);
		// Offline proxy roles join the role map but are not added to the role count.
		if (!r.isOfflineProxyState()) {
			roleNum++;
		}
		battleEngine.onRoleEnter(r, fromOtherScene);
		// Zero switches off the idle check in isAlive until emptyProcess records a new empty time.
		emptytime = 0;
	}

	public boolean isStilHeartBeat() {
		return stilHeartBeat;
	}

	public void setStilHeartBeat(boolean stilHeartBeat) {
		this.stilHeartBeat = stilHeartBeat;
	}

	public boolean isStilAliveWhileEmpty() {
		return stilAliveWhileEmpty;
	}

	public void setStilAliveWhileEmpty(boolean stilAliveWhileEmpty) {
		this.stilAliveWhileEmpty = stilAliveWhileEmpty;
	}
}
