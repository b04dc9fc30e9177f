/*
 * Abstract base for one map instance on the battle server. It keeps a grid of Screen cells, keyed
 * by a screen index computed from a position divided by the screen size, plus separate key maps
 * for monsters, NPCs, collect resources and roles. Each summon method takes a key from getNextKey,
 * builds the unit through God, records it in the matching key map and calls enterMyScreen to place
 * it in the grid. Area queries walk the Screen cells, while lookups by key use the maps. Role
 * enter and leave keep a role count that triggers emptyProcess, and battle behaviour is delegated
 * to the SceneBattleEngine built for this scene.
 */
package Game.BattleServer.scene;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.battle.DeathHandler;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.SceneBattleEngine;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.event.DelayEvent;
import Game.BattleServer.scene.manager.PickUpManager;
import Game.BattleServer.scene.movable.Body;
import Game.BattleServer.scene.movable.Bullet;
import Game.BattleServer.scene.movable.CollectResource;
import Game.BattleServer.scene.movable.God;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.MonsterExtData;
import Game.BattleServer.scene.movable.MoveUnit;
import Game.BattleServer.scene.movable.NPC;
import Game.BattleServer.scene.movable.NpcDesc;
import Game.BattleServer.scene.movable.Obstacle;
import Game.BattleServer.scene.movable.Pickup;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.movable.StaticWeapon;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.PositionDirWrap;
import Game.BattleServer.scene.pos.ScreenPos;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.util.Parser;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.GameProp;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.character.npc.NpcModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.DungeonModule;
import Game.ServerCore.logic.module.ObstacleModule;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;
import Game.ServerCore.logic.module.bean.DungeonRandomPos;
import Game.ServerCore.logic.module.bean.ObstaclesInMap;
import Game.ServerCore.logic.module.bean.PosBean;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Scene {
	/**
	 * Read from the "battleserver" property "battle.scene.maxshownum" once, when the class loads;
	 * it is the starting value of maxShowNum.
	 */
	public static final int NOR_MAX_SHOW_NUM = GameProp.getIntValue("battleserver", "battle.scene.maxshownum");
	public static final int LMZZ_MAX_SHOW_NUM = 15;
	/**
	 * Per-scene cap on visible move units; starts at the property value and changes only through
	 * setMaxShowNum.
	 */
	private int maxShowNum = NOR_MAX_SHOW_NUM;; 
	/**
	 * 可见性范围
	 */
	public final static int VISIBLE_ALL = 1;
	public final static int VISIBLE_SINGLE = 0;
	private long sceneID = 0;
	private String name = "";
	private MapInfo mapInfo = null; // 对应的配置文件
	/**
	 * Incremented in onRoleEnter and decremented in onRoleLeave with a floor of zero; isEmpty
	 * reads this counter, not the size of sceneRoles.
	 */
	protected int roleNum = 0; // 当前在该场景中角色数量
	protected GameWorldMapModel mapcfg; // 地图配置
	// -----------------------场景配置--------------------------
	public static final int SCREEN_WIDTH = 14480;
	public static final int SCREEN_HIGHTH = 14480;
	// -----------------------临时场景寻址--------------------------
	protected int screenWidth = SCREEN_WIDTH;
	protected int screenHighth = SCREEN_HIGHTH;

	private String scenename;


	/**
	 * Key-to-object maps used by the lookups by key. Bullets and static weapons are also stored in
	 * sceneMonsters. The getSceneXxx aggregate methods read the screens instead of these maps.
	 */
	private final Map<Long, Monster> sceneMonsters = new HashMap<>();
	private final Map<Long, NPC> sceneNpcs = new HashMap<>();
	private final Map<Long, CollectResource> sceneCollectReses = new HashMap<>();
	private final Map<Long, Role> sceneRoles = new HashMap<>();

	/**
	 * Filled lazily by addBodyToScreen, so a missing entry means nothing has been placed in that
	 * cell yet.
	 */
	final protected Map<Long, Screen> screens = new HashMap<>(); // 当前场景中初始化过位置的所有屏幕
	public final static Logger logger = LoggerFactory
			.getLogger(Scene.class);

	/**
	 * One counter shared by every kind of unit, so monster, NPC, resource, obstacle, bullet and
	 * weapon keys never repeat within one scene.
	 */
	private long nextKey = 0;
	private boolean skillDebug; // 是否是技能测试场景
	protected MapThread attachThread;
	/**
	 * Built during field initialisation with this scene, before any subclass constructor body
	 * runs.
	 */
	protected SceneBattleEngine battleEngine = new SceneBattleEngine(this);
	protected PickUpManager pickUpManager = new PickUpManager();
	protected  int serverId;
	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public abstract int getMapID();

	public abstract long getOwnerID();

	public abstract String getOwnerName();

	/**
	 * 当将要加载的时候
	 */
	public abstract void load(MapThread mapThread);

	public abstract void emptyProcess();

	/**
	 * Calls the private NPC unload step, then lets the battle engine release its state through
	 * onDestroy.
	 */
	public void unload(){
		unloadNpc();
		getBattleEngine().onDestroy();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter invoked to determine whether the scene is a skill debug scene.
	 * 
	 * @return returns whether the scene is a skill debug scene
	 */
	public boolean isSkillDebug() {
		return skillDebug;
	}

	/**
	 * Setter used to indicate to the scene that the scene is for use by debugging skills
	 * 
	 * @param skillDebug
	 *            the value used to indicate whether the scene is a skill debug scene
	 */
	public void setSkillDebug(boolean skillDebug) {
		this.skillDebug = skillDebug;
	}

	public long getSceneID() {
		return sceneID;
	}

	void setSceneID(long sceneID) {
		this.sceneID = sceneID;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it runs only when called with a
	 * Scene-typed argument. Two scenes match when their sceneID values are equal.
	 */
	boolean equals(Scene o) {
		if (null == o)
			return false;
		return this.sceneID == o.sceneID;
	}

	public MapInfo getMapInfo() {
		return mapInfo;
	}

	void setMapInfo(MapInfo info) {
		this.mapInfo = info;
	}

	public GameWorldMapModel getMapcfg() {
		return mapcfg;
	}

	/**
	 * Setting the config immediately recomputes the cell size, so mapcfg must be non-null here.
	 */
	public void setMapcfg(GameWorldMapModel mapcfg) {
		this.mapcfg = mapcfg;
		this.initNormalScreenSize();
	}

	/**
	 * 屏幕尺寸，主要用在服务器内部梯形寻址
	 */
	public void initNormalScreenSize() {
		// A null or blank ScreenScale keeps the current cell size.
		if ((null == mapcfg.ScreenScale) || (mapcfg.ScreenScale.trim().equals(""))) {
			return;
		}

		// parseFloat throws NumberFormatException on non-numeric text. Example: "0.5" gives 0.5 ×
		// 14480 = 7240 for both width and height. A value of zero or below leaves the size
		// unchanged.
		float screenscale = Float.parseFloat(mapcfg.ScreenScale);
		if (screenscale > 0) {
			this.screenWidth = (int) (screenscale * SCREEN_WIDTH);
			this.screenHighth = (int) (screenscale * SCREEN_HIGHTH);
		}

	}

	/**
	 * 获得所有角色
	 * 
	 * @return
	 */
	public final Map<Long, Role> getSceneRoles() {
		// Merges each screen's roles into a new map, so callers can change the returned map
		// without touching the screens.
		Map<Long, Role> retMap = new HashMap<Long, Role>();
		for (Screen sc : screens.values()) {
			retMap.putAll(sc.getAllRoles());
		}
		return retMap;
	}

	/**
	 * 取得所有怪物
	 * 
	 * @return
	 */
	public final Map<Long, Monster> getSceneMonsters() {
		Map<Long, Monster> retMap = new HashMap<Long, Monster>();
		for (Screen sc : screens.values()) {
			retMap.putAll(sc.getAllMonsters());
		}
		return retMap;
	}

	/**
	 * 获得所有NPC
	 * 
	 * @return
	 */
	public Map<Long, NPC> getSceneNpcs() {
		Map<Long, NPC> map = new HashMap<>();
		for (Screen sc : screens.values()) {
			map.putAll(sc.getNpcs());
		}

		return map;
	}

	/**
	 * 获得所有收集物
	 * 
	 * @return
	 */
	public Map<Long, CollectResource> getSceneCollectReses() {
		Map<Long, CollectResource> map = new HashMap<>();
		for (Screen sc : screens.values()) {
			map.putAll(sc.getReses());
		}

		return map;
	}

	/**
	 * 获取目标屏幕周围的NPC
	 * 
	 * @return
	 */
	public Map<Long, NPC> getAllNpcsInScreens(Set<Long> indexs) {
		// Indexes with no created screen are skipped.
		Map<Long, NPC> npcs = new HashMap<>();
		for (long i : indexs) {
			Screen sc = screens.get(i);
			if (null == sc) {
				continue;
			}
			npcs.putAll(sc.getNpcs());
		}
		return npcs;
	}

	/**
	 * 获取目标屏幕周围的收集物
	 * 
	 * @return
	 */
	public Map<Long, CollectResource> getAllCollectResesInScreens(Set<Long> indexs) {
		Map<Long, CollectResource> reses = new HashMap<>();
		for (long i : indexs) {
			Screen sc = screens.get(i);
			if (null == sc) {
				continue;
			}
			reses.putAll(sc.getReses());
		}
		return reses;
	}

	/**
	 * 获取目标屏幕周围的物品
	 * 
	 * @return
	 */
	public Map<Long, Pickup> getAllPickupsInScreens(Set<Long> indexs) {

		Map<Long, Pickup> pickups = new HashMap<>();
		// The pickup manager selects the pickups; keying by unique id collapses any duplicates.
		List<Pickup> pickuplist = pickUpManager.getPickupsInScreens(this, indexs);
		for (Pickup p : pickuplist) {
			pickups.put(p.getUniqueID(), p);
		}
		return pickups;
	}

	public void sendAll(Message message) {
		// Role ids are gathered from the screens into a set, so each role receives the message
		// once.
		Set<Long> roleIDs = new HashSet<>();
		for (Role role : getSceneRoles().values()) {
			roleIDs.add(role.getRoleID());
		}

		Onlines.getInstance().send(roleIDs, message);
	}

	public ScreenPos getScreenPos(Position p) {
		// Integer division gives the cell column and row. Example: x = 30000 with width 14480
		// gives column 2. Java truncates toward zero, so x = -100 also gives column 0.
		int x = p.getX() / screenWidth;
		int z = p.getZ() / screenHighth;
		return new ScreenPos(x, z);
	}

	public long getScreenIndex(Position p) {
		ScreenPos sp = getScreenPos(p);
		return sp.getScreenIndex();
	}
	public void removeBodyFromScreen(Body body) {
		// Uses the index cached on the body; if no screen exists for it, nothing happens.
		long index = body.getMyScreenIndex();
		Screen s = screens.get(index);
		if (null == s) {
			return;
		}
		s.removeBody(body);
	}

	public void addBodyToScreen(Body body) {
		long screenIndex = body.getMyScreenIndex();
		Screen s = screens.get(screenIndex);
		if (null == s) {
			// The first body placed in an unseen cell creates that cell's Screen.
			s = new Screen(screenIndex);
			screens.put(screenIndex, s);
		}
		s.addBody(body);
	}

	/**
	 * 获得指定数量的在屏幕在的角色
	 * 
	 * @param indexs
	 * @param num
	 * @param role
	 * @return
	 */
	public Map<Long, Role> getRoleInScreensByNum(Set<Long> indexs, int num, Role role) {
		// The size is checked before each addition, so the map holds at most num roles; num of
		// zero or less returns an empty map. The given role and roles for which isInOfflineFuben
		// is true are left out, and the order follows screen and HashMap iteration.
		Map<Long, Role> map = new HashMap<Long, Role>();

		for (Long i : indexs) {
			Screen s = screens.get(i);
			if (null == s) {
				continue;
			}

			for (Role c : s.getAllRoles().values()) {
				if (map.size() >= num) {
					
					return map;
				}
				if (role != null && c.equals(role)) {
					
					continue;
				}
				if (!c.isInOfflineFuben()) {
					map.put(c.getRoleID(), c);					
				}

			}
		}

		return map;
	}

	/**
	 * 获取场景屏障物
	 * 
	 * @param indexs
	 * @param fromAi 是否从AI请求
	 * @return
	 */
	public List<Body> getColliders(Set<Long> indexs, boolean fromAi) {
		// For AI requests only collect resources count as blockers. Otherwise obstacles and
		// monsters that are StaticWeapon instances are returned.
		List<Body> list = new ArrayList<Body>();

		for (Long i : indexs) {
			Screen s = screens.get(i);
			if (null == s) {
				continue;
			}

			if (fromAi) {
				for (CollectResource cr : s.getReses().values()) {
					list.add(cr);
				}

			} else {
				for (Obstacle obstacle : s.getObstacles().values()) {
					list.add(obstacle);
				}
				for (Monster monster : s.getAllMonsters().values()) {
					if (monster instanceof StaticWeapon) {
						list.add(monster);
					}
				}
			}

		}

		return list;
	}

	/**
	 * 获取制定数目给moveUnit的怪物和玩家
	 * 
	 * @param indexs
	 * @param num
	 * @param moveUnit
	 * @return
	 */
	public Map<Integer, Map<Long, MoveUnit>> getAllMoveUnitInScreensByNum(Set<Long> indexs, int num, MoveUnit moveUnit) {
		// Result key 2 maps to every monster in the screens, with no cap; key 1 maps to the
		// selected roles.
		Map<Long, MoveUnit> roleMap = new HashMap<Long, MoveUnit>();
		Map<Long, MoveUnit> monsterMap = new HashMap<Long, MoveUnit>();
		Map<Integer, Map<Long, MoveUnit>> result = new HashMap<Integer, Map<Long, MoveUnit>>();
		// 2：怪物，1：角色
		result.put(2, monsterMap);
		result.put(1, roleMap);
		int counter = 0;
		Role iamRole = null;
		long myTeamId = -1;
		if (moveUnit instanceof Role) {
			iamRole = (Role)moveUnit;
			myTeamId = iamRole.getTeamId();
		}
		// Invisible roles are skipped. Teammates of a Role caller with a positive team id bypass
		// the cap but still raise counter. Example with num 2: strangers A and B, then teammate C,
		// gives A, B and C. The order C, A, B gives C and A, and B is dropped.
		for (Long index : indexs) {
			Screen s = screens.get(index);
			if (s == null) {
				continue;
			}

			for (Monster monster : s.getAllMonsters().values()) {
				monsterMap.put(monster.getMonsterKey(), monster);
			}

			for (Role r : s.getAllRoles().values()) {
				if (!r.checkVisible()) {
					continue;
				}
				boolean forceAdd = false;
				// 强制看到组队信息
				if (iamRole != null && myTeamId > 0 && r.getTeamId() == myTeamId) {
					forceAdd = true;
				}
				if (!forceAdd && counter >= num) {
					continue;
				}
				if (r.equals(moveUnit)) {
					continue;
				}
				if (!r.isInOfflineFuben()) {					
					counter++;
					roleMap.put(r.getRoleID(), r);						
				}
			}
		}

		return result;
	}

	/**
	 * 检测坐标点正确性
	 * 
	 * @param pos
	 * @return
	 */
	public boolean validPosition(Position pos) {
		// Returns true in every case; a position at the origin is only logged together with the
		// current stack trace.
		if (pos.equals(new Position(0, 0, 0))) {
			logger.error("设置角色坐标为(0,0,0):  trace:  "
					+ Parser.convertStackTrace2String(Thread.currentThread().getStackTrace()));
		}
		return true;
	}

	/**
	 * 召唤怪物
	 */
	public Monster summonMonster(int monsterId, String name, Position pos, Dir dir, byte camp,
			Map<Integer, Float> initAttrs, Map<Byte, Integer> components, Map<Integer, Short> skill,
			MonsterExtData ext) {
		// An unknown monster id returns null before any key is taken.
		MonsterModel monsterCfg = ConfigManager.getInstance().getConf(MonsterModel.class)
				.get(monsterId);

		if (monsterCfg == null) {
			return null;
		}

		// The key is taken before creation, so a failed creation still uses up a key.
		long monsterKey = getNextKey();
		if (ext == null) {
			ext = new MonsterExtData();
		}
		Monster monster = null;
		try {
			// A null or blank name falls back to the configured monster name.
			if (name == null || name.trim().equals("")) {
				name = monsterCfg.getName();
			}
			monster = God.createMonster(monsterKey, monsterId, name, this, pos, dir, camp,
					(byte) monsterCfg.getMonsterType(), initAttrs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (monster != null) {
			// Each optional ext entry is applied only when present. A stored value of a different
			// type fails the cast with ClassCastException.
			if (ext.containsKey((byte) 7)) {
				monster.setSpecialId((Integer) ext.get((byte) 7));
			}

			if (ext.containsKey((byte) 8)) {
				monster.setSpecialKey((Long) ext.get((byte) 8));
			}

			if (ext.containsKey((byte) 2)) {
				monster.setInMapId((Integer) ext.get((byte) 2));
			}

			if (ext.containsKey((byte) 3)) {
				monster.setWayPoints((Map) ext.get((byte) 3));
			}

			if (ext.containsKey((byte) 6)) {
				monster.setDirectOpFighter((SceneFighter) ext.get((byte) 6));
			}

			// The monster is recorded by key and placed in its screen before the battle, if one is
			// running, is told about it.
			sceneMonsters.put(monsterKey, monster);
			monster.enterMyScreen();
			SceneBattle battle = this.getBattleEngine().getSceneBattle();
			if (null != battle) {
				battle.onMonsterCreate(monster);
				battle.checkAddBossHpBar(monster);
			}

		}
		return monster;
	}

	public NPC summonNpc(int npcId, String name, Position p, Dir dir) {
		if (!validPosition(p)) {
			logger.error("NPC {} 在地图 {}的外面，坐标不存在", npcId, getMapID());
			return null;
		}
		NpcModel conf = ConfigManager.getInstance().getConf(NpcModel.class).get(npcId);
		if (conf == null)
			return null;
		if (StringUtil.isEmpty(name)) {
			name = conf.getName();
		}
		long npcKey = getNextKey();
		// Created without a position, then given a new Position copied from p, so the caller's
		// Position object is not shared with the NPC.
		NPC npc = God.createNPC(npcKey, npcId, name, this, null, dir);
		npc.setScene(this);
		Position finalp = new Position(p.getX(), p.getY(), p.getZ());
		npc.initPos(finalp);

		sceneNpcs.put(npc.getNpcKey(), npc);
		npc.enterMyScreen();
		return npc;
	}
	public CollectResource summonCollectResource(int id, String name, Position p, Dir dir) {
		if (!validPosition(p)) {
			logger.error("CollectResource {} 在地图 {}的外面，坐标不存在", id, getMapID());
			return null;
		}
		// Two-step lookup: the dungeon resource entry supplies DataId for the collection point
		// config. Creation uses the collection point id, while setCfgId stores the dungeon
		// resource id.
		DungeonResourceModel drm = ConfigManager.getInstance()
				.getConf(DungeonResourceModel.class).get(id);
		if (drm == null) {
			return null;
		}
		CollectionPointModel conf = ConfigManager.getInstance()
				.getConf(CollectionPointModel.class).get(drm.DataId);
		if (conf == null)
			return null;
		if (StringUtil.isEmpty(name)) {
			name = conf.getName();
		}
		long key = getNextKey();
		CollectResource res = null;
		try {
			res = God.createCollectResource(key, conf.id, name, this, p, dir);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (res == null) {
			return null;
		}
		res.setScene(this);
		res.setCfgId(id);

		sceneCollectReses.put(res.getCollectResourceKey(), res);
		res.enterMyScreen();
		return res;
	}
	/**
	 * Obstacles go only into their screen through enterMyScreen, not into any key map. The
	 * footprint is passed as a Dir built from sizeX and sizeZ.
	 */
	public Obstacle summonObstacle(ObstaclesInMap.ObstacleBean obstacleInfo) {
		long key = getNextKey();
		Obstacle obstacle = God.createObstacle(key, obstacleInfo.name, this, new Position(obstacleInfo.x, obstacleInfo.z),
				new Dir(0, 0), new Dir(obstacleInfo.sizeX, obstacleInfo.sizeZ), obstacleInfo.degree, obstacleInfo.height);
		obstacle.enterMyScreen();

		return obstacle;
	}

	/**
	 * 创建一个子弹，位置由发射者的位置和朝向修正得到
	 * 
	 * @param bulletId
	 *            子弹ID
	 * @param skillId
	 *            技能ID
	 * @param opFighter
	 *            发射子弹的角色或怪物（用来创造子弹的位置）
	 */
	public Bullet summonBullet(int bulletId, int skillId, SceneFighter opFighter) {
		// The key is taken before the config check, so an unknown bullet id still uses up a key.
		long key = this.getNextKey();
		BattleBulletConfig bulletConfig = ((SkillModule) ModelMisc.getModule("skill")).getBulletConfig(bulletId);
		if (bulletConfig == null) {
			return null;
		}

		// The spawn point is offset from the shooter's position and facing according to the bullet
		// config.
		Position centerPos = SkillAreaMethod.correctPos(bulletConfig, opFighter.getPos(), opFighter.getDir());

		Bullet b = God.createBullet(key, "", this, centerPos, opFighter.getDir(), opFighter, bulletConfig, skillId);
		// Stored with the monsters, so getSceneMonsterByMonsterkey and FIGHTER_MONSTER lookups
		// also find bullets.
		sceneMonsters.put(key, b);
		b.enterMyScreen();
		return b;
	}

	public StaticWeapon createStaticWeapon(int weaponId, SceneFighter opFighter, Position pos, Dir dir) {
		StaticWeapon weapon = null;
		long key = this.getNextKey();
		try {
			// The weapon takes the owner's camp and is later returned by getColliders for non-AI
			// requests.
			weapon = God.createStaticWeapon(key, weaponId, "", this, pos, dir, opFighter.getCamp(),
					(byte) 0, opFighter);
			weapon.setDirectOpFighter(opFighter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (weapon != null) {
			sceneMonsters.put(key, weapon);
			weapon.enterMyScreen();
		}
		return weapon;
	}

	protected void loadNpc() {
		// A null list means the map config has no NPCs. Failed summons are logged and loading
		// continues with the next entry.
		if (null == mapInfo.getConfNpcList()) {
			return;
		}

		for (NpcDesc n : mapInfo.getConfNpcList()) {
			NPC npc = summonNpc(n.getId(), n.getName(), n.getPos(), n.getDir());
			if (npc == null) {
				logger.error("加载NPC\t" + n.toString() + " 出错");
			}
		}
	}

	protected void loadObstacles() {
		// Depends on mapcfg being set, since obstacles are looked up by the map's NavFile.
		List<ObstaclesInMap.ObstacleBean> obstacles = ((ObstacleModule)
				ModuleManager.getInstance().getModuleByName("obstacle")).getObstaclesInMap(getMapcfg().NavFile);
		if (obstacles == null) {
			return;
		}
		for (ObstaclesInMap.ObstacleBean ob : obstacles) {
			Obstacle obstacle = summonObstacle(ob);
			if (obstacle == null) {
				logger.error("加载Obstacle\t" + ob.toString() + " 出错");
			}
		}
	}

	private void unloadNpc() {

	}

	public void onRoleEnter(Role r, boolean fromOtherScene) {
		roleNum++;
		sceneRoles.put(r.getRoleID(), r);
		battleEngine.onRoleEnter(r, fromOtherScene);
	}

	/**
	 * The subclass hook runs first. The count is then lowered and emptyProcess runs at zero while
	 * the role is still in sceneRoles, and only after that is the role removed and the engine
	 * notified. Example: roleNum 1 becomes 0, so emptyProcess runs.
	 */
	public void onRoleLeave(Role r) {

		roleLeave(r);
		roleNum = roleNum > 0 ? roleNum - 1 : 0; // 做容错处理
		if (0 == roleNum) {
			emptyProcess();
		}
		sceneRoles.remove(r.getRoleID());

		battleEngine.onRoleLeave(r);
	}

	protected abstract void roleLeave(Role r);

	public boolean isEmpty() {
		return roleNum == 0;
	}

	@Override
	public String toString() {
		return new StringBuilder("场景ID：").append(sceneID).append("，名称：").append(name).toString();
	}

	private int sceneType;

	public int getSceneType() {
		return sceneType;
	}

	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}

	public Screen getScreen(long screenindex) {
		return screens.get(screenindex);
	}

	public SceneBattleEngine getBattleEngine() {
		return battleEngine;
	}

	public boolean launch(int battleId, int battleType) {
		return battleEngine.launch(battleId, battleType);
	}

	public int getMapThreadId() {
		// Dereferences attachThread, so it must already be assigned.
		return attachThread.getThreadId();
	}

	public MapThread getMapThread() {
		return attachThread;
	}

	public void setDeathHandler(DeathHandler handler) {
		getBattleEngine().setDeathHandler(handler);
	}

	public boolean isBattleScene() {
		return true;
	}

	public int getBlockFlag() {
		return battleEngine.getBlockFlag();
	}

	public void setSceneName(String scenename) {
		this.scenename = scenename;
	}

	public String getSceneName() {
		// A null scene name is reported as an empty string.
		if (null == this.scenename) {
			return "";
		} else {
			return scenename;
		}
	}

	public boolean isStaticScene() {
		// True when sceneID fits in an int. Example: 1001 gives true; 2^32 + 5 casts to 5, which
		// differs from the long value, so the result is false.
		int mapId = (int) this.sceneID;
		return mapId == this.sceneID;
	}

	public PickUpManager getPickUpManager() {
		return pickUpManager;
	}

	/**
	 * 通过怪物key获取怪物
	 * 
	 * @param monsterkey
	 * @return
	 */
	public Monster getSceneMonsterByMonsterkey(long monsterkey) {
		return sceneMonsters.get(monsterkey);
	}

	/**
	 * 通过NpcKey获取NPC
	 * 
	 * @param npcKey
	 * @return
	 */
	public NPC getSceneNpcByNpcKey(long npcKey) {
		return sceneNpcs.get(npcKey);
	}

	/**
	 * 通过收集物的key获取收集物
	 * 
	 * @param resKey
	 * @return
	 */
	public CollectResource getSceneCollectResByResKey(long resKey) {
		return sceneCollectReses.get(resKey);
	}

	/**
	 * 获取Role
	 * 
	 * @param roleId
	 * @return
	 */
	public Role getSceneRoleByRoleId(long roleId) {
		return sceneRoles.get(roleId);
	}

	public SceneFighter getSceneFighter(int fighterType, long uniqId) {
		// 2：怪物，其余按角色处理
		if (fighterType == FighterType.FIGHTER_MONSTER) {
			return getSceneMonsterByMonsterkey(uniqId);
		} else {
			return getSceneRoleByRoleId(uniqId);
		}
	}

	/**
	 * 移除怪物
	 * 
	 * @param monsterkey
	 */
	public void removeSceneMonster(long monsterkey) {
		sceneMonsters.remove(monsterkey);
	}

	/**
	 * 移除NPC
	 * 
	 * @param npcKey
	 */
	public void removeSceneNpc(long npcKey) {
		sceneNpcs.remove(npcKey);
	}

	/**
	 * 移除收集物
	 * 
	 * @param resKey
	 */
	public void removeSceneCollectRes(long resKey) {
		sceneCollectReses.remove(resKey);
	}

	/**
	 * 添加Role
	 * 
	 * @param role
	 */
	public void addSceneRole(Role role) {
		sceneRoles.put(role.getRoleID(), role);
	}

	/**
	 * 返回下一个key，从1开始
	 * 
	 * @return
	 */
	public long getNextKey() {
		// Pre-increment, so the first key returned is 1.
		nextKey++;
		return nextKey;
	}

	/**
	 * 获取场景可看到的MoveUnit最大数量
	 */
	public int getMaxShowNum() {
		return maxShowNum;
	}

	public void setMaxShowNum(int num) {
		maxShowNum = num;
	}

	/**
	 * 增加延迟事件
	 * 
	 * @param delayTime
	 * @param event
	 * @return
	 */
	public DelayEvent addDelayEvent(long delayTime, SceneBattleEvent event) {
		return getBattleEngine().addDelayEvent(delayTime, event);
	}

	/**
	 * 角色离开时恢复
	 * 
	 * @param role
	 * @param toScene
	 */
	public void recoverAfterLeave(Role role, Scene toScene) {

		// A running battle decides recovery on its own terms. Otherwise the role recovers with SP
		// only if the destination scene's needRecovery returns true.
		SceneBattle sceneBattle = getBattleEngine().getSceneBattle();
		if (sceneBattle != null) {
			sceneBattle.recoverAfterLeave(role, toScene);
		} else if (toScene.needRecovery()) {
			role.recoveryWithSP();
		}
	}

	/**
	 * 默认需要恢复HP
	 * 
	 * @return
	 */
	public boolean needRecovery() {
		return true;
	}

	/**
	 * 获取阵营的出生点
	 * 
	 * @param camp 阵营
	 * @return
	 */
	public PositionDirWrap getBornPos(byte camp) {
		PositionDirWrap posDir = null;
		GameWorldMapModel mapModel = this.getMapcfg();
		DungeonModule dungeonModule = ((DungeonModule) ModelMisc.getModule("dungeon"));
		// The battle's spawn point for the camp wins. If there is no battle or it returns null,
		// the dungeon module's birth position for this map id is used, with the facing derived
		// from its rotation degree.
		if (battleEngine.getSceneBattle() != null) {
			posDir = battleEngine.getSceneBattle().getBornPos(camp);
		}
		if (posDir == null) {
			DungeonRandomPos randPos = dungeonModule.getBirthPosition(mapModel.getId());
			PosBean pb = randPos.getBirthPos();
			Position pos = new Position(pb);
			posDir = new PositionDirWrap();
			posDir.pos = pos;
			posDir.dir = SkillAreaMethod.getUnityDirByRotateYFromX(pb.getRotateDegree());
		}
		return posDir;
	}

	public Set<SceneFighter> getAllSceneFighters() {
		// A set union of screen roles and screen monsters, so a fighter seen in two lists appears
		// once.
		Set<SceneFighter> allFighters = new HashSet<SceneFighter>();
		allFighters.addAll(getSceneRoles().values());
		for (Monster monster : getSceneMonsters().values()) {
			allFighters.add(monster);
		}
		return allFighters;
	}

	public Message canEnter(RoleInfo roleInfo) {
		// Null means no objection when no battle is running; otherwise the battle's message is
		// returned.
		if (battleEngine.getSceneBattle() != null) {
			return battleEngine.getSceneBattle().canEnter(roleInfo);
		}
		return null;
	}
}
