/*
 * Base class for per-scene battle rules; the scene and its battle engine call its hooks as things
 * happen: ticks via exec, role entry, leaving and death, monster creation and death, hits and
 * loading. Most hooks are no-ops or permissive defaults that subclasses override. It also keeps
 * per-role counters keyed by role id, namely death counts that drive revive countdowns and
 * auto-recover counts, plus a single tracked boss hp bar.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.ai.AiObjectType;
import Game.BattleServer.scene.battle.ai.BasicAiStateMachine;
import Game.BattleServer.scene.battle.ai.RoleFubenAiStateMachine;
import Game.BattleServer.scene.movable.IFighter;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.PositionDirWrap;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class SceneBattle {
	protected Scene scene;

	public SceneBattle(Scene scene) {
		this.scene = scene;

		// This runs during the superclass constructor, before subclass field initializers, so an
		// override of suportSafeRegion cannot rely on subclass fields.
		initSafeRegion();
	}

	protected long startTime = -1;

	// 当前战斗状态
	protected byte curState;

	protected boolean recoverMonsterWhenRevive = true;

	// 已回复次数
	protected Map<Long, Short> alreadyAutoRecoverTimes = new HashMap<>();

	protected Set<Long> hasUseAutoBattleTicketsRoles = new HashSet<>();

	// 自动回复累计时间map
	protected Map<Long, Long> autoRecoverTimes = new HashMap<>();

	protected Set<Long> friendlyHelpers = new HashSet<Long>();

	protected boolean battleStart = false;

	protected long curBossHpKey;

	protected int initReviveTime;
	protected int addingReviveTime;

	public void init() {

	}

	public void initSafeRegion() {
		if (!suportSafeRegion()) {
			return;
		}
	}

	//是否支持安全区
	public boolean suportSafeRegion() {
		return false;
	}

	/**
	 * 处理怪物死亡回调
	 */
	public abstract void processMonsterDeath(Monster monster, IFighter killer);

	/**
	 * 怪物移动到位置后的回调
	 * 
	 * @param monster
	 * @param pos
	 */
	public void onMoveToPosArrived(Monster monster, Position pos) {

	}

	/**
	 * 角色死亡回调
	 * 
	 * @param role
	 */
	public void processRoleDeath(Role role, Map<String, Object> params) {

	}

	/**
	 * 怪物创建
	 * 
	 * @param monster
	 */
	public void onMonsterCreate(Monster monster) {
		// Every created monster is registered with the engine's AI under its monster key, so
		// subclasses that override this must call super to keep monster AI running.
		this.scene.getBattleEngine().registerAiObject(AiObjectType.MONSTER, monster.getMonsterKey(), monster);
	}

	/**
	 * 获得当前战斗状态
	 */
	public byte getState() {
		return this.curState;
	}

	public Scene getScene() {
		return this.scene;
	}

	/**
	 * 检查区域触发
	 * 
	 * @param role
	 */
	public void checkRegionTriggers(Role role) {

	}

	/**
	 * 战斗逻辑定时执行
	 * 
	 * @param tick
	 */
	public void exec(long tick) {

	}

	public int getMaxServantNum(Role role) {
		return 0;
	}

	public void iLeaveTeam(Role role) {
	}

	public void iJoinTeam(Role role) {
	}

	public void unLoadTeamLeaderAndBecomMem(Role role) {
	}

	public void becomeLeader(Role role) {
	}

	public void newMemJoinMyTeam(Role leader) {
	}

	public void onRoleLeave(Role role) {
		role.clearSight();
	}

	public void onRoleEnter(Role role, boolean fromOtherScene) {
		role.checkShareSight();
	}

	public void beforeRoleEnter(Role role) {

	}

	public void processMonsterAttacked(Monster monster, float damage, SceneFighter attaker) {

	}

	public int getBlockFlag() {
		return 0xffff;
	}

	public void onRoleProxyStateChange(Role role, byte autoBattleState) {

	}

	public BasicAiStateMachine genProxyStateMachine(Role role) {
		return new RoleFubenAiStateMachine(role);
	}

	/**
	 * @param curState
	 */
	public void setCurState(byte curState) {
		this.curState = curState;
	}

	public void checkSummonServantsWhileEnterScene(Role role) {

	}

	/**
	 * 战斗是否支持自动功能
	 */
	public boolean canSetAutoBattle(long roleId){
		return false;
	}

	/**
	 * 使用自动战斗卡，默认为false
	 */
	public boolean canUseAutoBattleTicket() {
		return false;
	}

	/**
	 * 判断将要进行ai判断的fighter之间的关系
	 * 
	 * @param me
	 * @param dst
	 * @return
	 */
	public boolean checkAiRelationValidate(SceneFighter me, SceneFighter dst) {
		return true;
	}

	/**
	 * 场景销毁回调
	 */
	public void onDestroy() {

	}

	public boolean isRecoverMonsterWhenRevive() {
		return recoverMonsterWhenRevive;
	}

	public boolean giveDropItemDirectly(Role role) {
		return true;
	}

	/**
	 * 伤害排行
	 */
	public Map<Long, Float> getRoleDemageMap() {
		return null;
	}

	public boolean isBttleStart() {
		return battleStart;
	}

	public void setBattleStart(boolean start) {
		this.battleStart = start;
	}

	public void onRoleFinishLoading(Role role, Map<Integer, Object> vars) {

	}

	public void saveCurBossHp(long monsterkey) {
		this.curBossHpKey = monsterkey;
	}

	public long getCurBossHpKey() {
		return this.curBossHpKey;
	}

	public void checkAddBossHpBar(Monster monster) {
		if (!monster.showHpBar()) {
			return;
		}
		// 同一时刻场景中最多存在一只Boss的血条
		if (getCurBossHpKey() > 0) {
			return;
		}
		saveCurBossHp(monster.getMonsterKey());
	}

	public void checkFreshBossHpBar(Monster monster) {
		if (!monster.showHpBar()) {
			return;
		}
		// 同一时刻场景中最多存在一只Boss的血条
		if (monster.getMonsterKey() != getCurBossHpKey()) {
			return;
		}
	}

	public boolean recoverAfterLeaveScene() {
		return true;
	}

	public void beforeClearRoleData(Role role) {

	}

	public int milisec2sec(long milisec) {
		if (milisec <= 0) {
			return 0;
		}
		// Rounds up to whole seconds: 1500 ms gives 2, 1000 ms gives 1, and zero or negative gives
		// 0.
		return (int) Math.ceil(milisec / 1000.0);
	}

	public void onRoleAutoRecover(long roleId) {
		Short hasAreadyRecover = alreadyAutoRecoverTimes.get(roleId);
		// A role with no entry starts from 0, so its first auto-recover stores 1.
		if (hasAreadyRecover == null) {
			hasAreadyRecover = 0;
		}
		hasAreadyRecover++;
		alreadyAutoRecoverTimes.put(roleId, hasAreadyRecover);
	}

	/**
	 * 是否支持自然恢复
	 */
	public boolean supportAutoRecover() {
		return false;
	}

	public void recoverAfterLeave(Role role, Scene toScene) {
		role.recoveryWithSP();
	}

	public boolean isAIStart() {
		return true;
	}

	public byte getDamageImmunityType(SceneFighter aimFighter){
		return aimFighter.getDamageImmunityType();
	}

	protected Map<Long, Integer> roleDeathCount = new HashMap<>();

	public int getInitReviveTime() {
		return initReviveTime;
	}

	public int getAddingReviveTime() {
		return addingReviveTime;
	}

	public Map<Long, Integer> getRoleDeathCountMap() {
		return roleDeathCount;
	}

	public void setInitReviveTime(int initReviveTime) {
		this.initReviveTime = initReviveTime;
	}

	public void setAddingReviveTime(int addingReviveTime) {
		this.addingReviveTime = addingReviveTime;
	}

	public int addDeathCount(long roleId) {
		Integer oldValue = roleDeathCount.get(roleId);
		int deathCount = 0;
		// A missing or non-positive stored count is treated as no deaths, so the first death
		// returns 1.
		if (oldValue != null && oldValue > 0) {
			deathCount = oldValue + 1;
		} else {
			deathCount = 1;
		}
		try {
			roleDeathCount.put(roleId, deathCount);

		} catch (ConcurrentModificationException e) {
			roleDeathCount.put(roleId, deathCount);
		}
		return deathCount;
	}

	public int calcReviveTime(long roleId) {
		// Reads the count stored by addDeathCount, so that method must run first if the current
		// death should count; a role with no recorded death gets a fixed 10.
		Integer i = roleDeathCount.get(roleId);
		if (i == null) {
			return 10;
		}
		int deathCount = i;

		// The countdown grows linearly with deaths; for example, with initReviveTime 5 and
		// addingReviveTime 3, the third death gives 5 + 2*3 = 11.
		int countDownRevive = initReviveTime + (deathCount - 1) * addingReviveTime;
		return countDownRevive;
	}

	/**
	 * role or servant attack monster, and monster die
	 */
	public void onMonsterDeathSkill(Monster mosnter) {

	}

	/**
	 * 判断是否可以设置玩家的阵营
	 * @param role
	 */
	public void checkSetStandCamp(Role role) {

	}

	/**
	 * 玩家离线后是否仍留在场景中
	 */
	public boolean stillLiveInSceneWhileOffline(){
		return false;
	}

	/*
	 * 0 只对自己 1对队友 2 对所有
	 */
	public byte showRoleHpBar(){
		return 0;
	}
	
	public boolean sendMRoleKillerByRole(){
		return true;
	}

	public boolean canBeAttacked(SceneFighter fighter) {
		return true;
	}
	public boolean sendFubenFailMsg(){
		return true;
	}

	public void onRoleHpChange(Role role) {

	}
	
	public void onRoleMove(Role role) {

	}
	
	public void onRoleUseSkill(Role role) {

	}

	public void processRoleAttacked(Role role, float damage, SceneFighter attaker) {
		// Only hits with a known attacker notify the role's logic server, using message 2050.
		if (attaker != null) {
			Message message = ProtocolPack.pack(2050, SsCenter.BT2LGOnPlayerBeAttacked.newBuilder());
			SendMessage.roleSend2Monitor(role.getRoleID(), message, role.getLogicId());
		}
	}
	public boolean checkRoleMove(Role role) {
		return true;
	}
	
	public Message canEnter(RoleInfo roleInfo){
		return null;
	}
	public void revive(Role role){
	}
	
	public void checkBreakFlag(Role role,int id){};
	
	/**
	 * No born position by default; battles with per-camp spawn points override this.
	 */
	public PositionDirWrap getBornPos(byte camp){
		return null;
	}
	
	public void onEmptyProcess(){
		
	}
}
