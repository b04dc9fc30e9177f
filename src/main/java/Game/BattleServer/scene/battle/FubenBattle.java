/*
 * Runs one dungeon instance inside a scene: init spawns the dungeon's configured monsters and
 * gather points, and exec is polled with a tick to enforce two deadlines. The first deadline
 * unloads a dynamic scene once destroyTime passes; the second deletes the monsters and fails the
 * run once the optional challenge limit passes. curState moves from 3 (in progress) to 4 (failed),
 * and isProgressing and canGiveTempBagItem read it. Monster kills and an emptied scene are
 * forwarded as messages 2063 and 2062.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.scene.DynamicScene;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.IFighter;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.MonsterExtData;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FubenBattle extends SceneBattle {
	protected Map<Long, Integer> monsterkey2monsterIndex = new HashMap<>();

	protected long startTime = -1;
	protected int dungeonId;

	protected long destroyTime = -1;

	protected boolean isTimeOut = false;

	protected long limitChallengeTime = -1;

	protected int limiteTime = 0;
	
	/**
	 * 参与挑战副本的所有玩家此次挑战历史最高评分
	 */
	private Map<Long, Byte> roleBestScores = new HashMap<>();

	/**
	 * Used only to build the recycle message in onEmptyProcess, and left at 0 unless the
	 * constructor is given them.
	 */
	private int areaId;
	private int xy;

	/**
	 * 如果是动态副本，传入areaId,xy,这样场景死亡需要回收
	 * @param dungeonId
	 * @param scene
	 */
	public FubenBattle(int dungeonId, Scene scene,Object... obj) {
		super(scene);
		this.scene = scene;
		this.dungeonId = dungeonId;

		// 3: 副本进行中
		this.curState = 3;
		startTime = System.currentTimeMillis();
		// 进入副本1小时后自动销毁
		this.destroyTime = startTime + 3600000L;
		
		// Extra arguments are optional and read only when at least two are given; each must be an
		// Integer, or the cast throws.
		if(obj.length >= 2){
			areaId = (int)obj[0];
			xy = (int)obj[1];
		}
	}

	public void init() {
		// 找到配置在此副本上的资源, 副本怪将被配置在此副本上
		List<DungeonResData> ddrList = ModelMisc.randomDungeonResByDungeon(dungeonId);
		// An empty list only logs a warning, and the loop below then spawns nothing.
		if (ddrList.size() == 0) {
			SceneBattleEngine.logger.warn("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!副本:{} 没有配置任何资源 ~!!!!!!!!!!!!!!!!!!!!!!!!!!!!", dungeonId);
		}

		for (DungeonResData ddr : ddrList) {
			Position pos = new Position(ddr.posX, ddr.posZ);
			// Each entry's X/Z is projected onto the scene's navigation mesh so the spawn stands
			// at walkable height.
			pos = NavigationMesh.correctY(this.getScene().getMapID(), pos, getScene().getBlockFlag());
			Dir dir = SkillAreaMethod.getUnityDirByRotateYFromX(ddr.rDegree);
			switch (ddr.dataType) {
			// 1: 怪物
			case 1: {
				MonsterExtData extData = new MonsterExtData();
				// Key 2 carries the resource entry id and key 3 its waypoints; entries whose
				// dataType is neither 1 nor 2 are ignored.
				extData.put((byte) 2, ddr.id);
				extData.put((byte) 3, ddr.wayPoints);
				this.getScene().summonMonster(ddr.dataId, null, pos, dir, (byte) 6, null, null, null, extData);
				break;
			}
			// 2: 采集资源
			case 2:
				this.getScene().summonCollectResource(ddr.id, "", pos, dir);
				break;

			default:
				break;
			}
		}
	}

	public void onFubenPass() {
		// Passing keeps the current state and only schedules the scene to be torn down 36 seconds
		// later.
		destroyTime = System.currentTimeMillis()+ 36*1000;

		scene.getBattleEngine().getDungeonId();
		for (Role role : scene.getSceneRoles().values()) {

			
			
		}
	}

	public void onFubenFail() {
		// 4: 副本失败
		this.curState = 4;
		// State and teardown time are set before the early returns, so the scene still closes when
		// the dungeon id is not positive or sendFubenFailMsg returns false.
		destroyTime = System.currentTimeMillis() + 30*1000;
		
		int fubenId = this.scene.getBattleEngine().getDungeonId();
		
		if(fubenId<=0){
			return;
		}
		
		if(!sendFubenFailMsg()){
			return;
		}

		for (Role role : scene.getSceneRoles().values()) {
			
		}
	}

	@Override
	public void checkRegionTriggers(Role role) {

	}

	@Override
	public void exec(long tick) {
		// tick is compared with times built from System.currentTimeMillis, so it must be in
		// wall-clock milliseconds; only a DynamicScene is unloaded here.
		if(tick> destroyTime&& scene instanceof DynamicScene){
			DynamicScene ds = (DynamicScene)scene;
			ds.unload();
			onBattleSceneUnload();
		}
		
		// limitChallengeTime stays -1 until setFubenLimitTime is called, so dungeons without a
		// time limit skip this block; the isProgressing check makes the fail path run once,
		// because onFubenFail moves the state to 4.
		if(limitChallengeTime>0&&tick> limitChallengeTime){
			isTimeOut = true;
			for(Monster monster:this.scene.getSceneMonsters().values()){
				monster.delete();
			}
			if(this.isProgressing()){
				onFubenFail();
			}
		}
	}

	public void onBattleSceneUnload() {
	}

	@Override
	public void beforeRoleEnter(Role role) {

	}

	@Override
	public void onRoleEnter(Role role, boolean fromOtherScene) {
		super.onRoleEnter(role, fromOtherScene);

		
	}

	@Override
	public void onRoleLeave(Role role) {

		
	}

	public boolean canGiveTempBagItem() {
		return getState() == 4;
	}

	public boolean isProgressing() {
		return getState() == 3;
	}

	@Override
	public int getBlockFlag() {
		int flag = 0xffff;
		Map<Short, Byte> blockMap = new HashMap<>();
		return flag;
	}

	public void setFubenLimitTime(long limitTime) {
		// The limit is in minutes, capped at 60, and a non-positive value falls back to 30; for
		// example, 90 becomes 60 and sets the deadline 3,600,000 ms from now.
		limitTime = java.lang.Math.min(60, limitTime);
		if(limitTime<=0){
			limitTime = 30;
		}
		limiteTime = (int) limitTime;
		this.limitChallengeTime = System.currentTimeMillis()+limitTime*60*1000;
	}

	/**
	 * 此副本是否支持自动战斗
	 */
	@Override
	public boolean canSetAutoBattle(long roleId){
		if(!supportAutoBattle()){
			return false;
		}
		return false;
	}
	
	/*
	 * 记得在进入场景之前设置历史最高评分
	 */
	public void initBestScores(Map<Long, Byte> bestScores){
		roleBestScores.putAll(bestScores);
	}
	
	public boolean giveDropItemDirectly(Role role){
		// Overrides the base default of true: drops are given directly only while the role is
		// under offline proxy control.
		return role.isOfflineProxyState();
	}
	
	public void awakeMonsters(){
	}
	
	/*
	 * 当请求进入场景后，客户端场景加载完成
	 */
	@Override
	public void onRoleFinishLoading(Role role, Map<Integer, Object> vars){
		boolean noticeLimitChallengeTime = true;
		if(noticeLimitChallengeTime && limitChallengeTime > 0 && System.currentTimeMillis() < limitChallengeTime){
		}
	}
	
	public boolean isTimeOut(){
		return isTimeOut;
	}
	
	@Override
	public boolean supportAutoRecover(){
		return false;
	}

	public boolean supportAutoBattle(){
		return false;
	}

	public byte getDamageImmunityType(SceneFighter aimFighter){
		return aimFighter.getDamageImmunityType();
	}

	@Override
	public void processMonsterDeath(Monster monster, IFighter killer) {
		// The killing role's logic server grants the monster's drops (2063).
		List<Integer> dropIds = monster.getMonsterConfig().getDropId();
		// Only a Role killer is rewarded; monsters killed by anything else, or configured without
		// drop ids, send nothing.
		if (killer instanceof Role && dropIds != null) {
			Role role = (Role) killer;
			Message msg = ProtocolPack.pack(2063, SsCenter.BT2LGDropItem.newBuilder().addAllDropIds(dropIds));
			SendMessage.roleSend2Monitor(role.getRoleID(), msg, role.getLogicId());
		}
	}

	@Override
	public void onEmptyProcess() {
		// Asks the monitor to recycle the scene slot identified by the areaId and xy passed to the
		// constructor.
		Message recycleMsg = ProtocolPack.pack(2062, SsCenter.BT2BMRecycleDungeon.newBuilder().setAreaId(areaId).setXy(xy));
		SendMessage.sendToMonitor(recycleMsg);
	}
}
