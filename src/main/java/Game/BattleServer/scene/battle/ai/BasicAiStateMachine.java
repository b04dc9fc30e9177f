/*
 * Holds the state code, current target and move destination that a fighter's AI works from, while
 * subclasses supply the state object, the fighter and the movement behaviour. Inputs go through
 * input, which hands them to the current state and logs, rather than rethrows, any exception it
 * raises. enterNewState switches in a fixed order: exit on the old state object, update the code,
 * enter on the new one, then stamp the time. The target is stored as a type-and-id pair, so
 * getTargetFighter looks it up in the scene on each call and drops it once either side is dead or
 * gone.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicAiStateMachine {
	public static final Logger logger = LoggerFactory.getLogger(BasicAiStateMachine.class);
	
	public static final byte INPUT_AI_TICK = 1; // 心跳TICK
	public static final byte INPUT_ATTACKED = 2; //被攻击，对象可能不在范围视野内
	public static final byte INPUT_DEATH = 3; //死亡
	public static final byte INPUT_ATTACKED_BACK = 4; //被攻击后发起的反击
	
	
	protected byte state; //当前状态
	/**
	 * Not touched by enterNewState; it is only read and written through getOldState and
	 * setOldState.
	 */
	private byte oldState = 0;

	protected PursueInfo pursueInfo = new PursueInfo();
	protected CurTargetFighterInfo targetFighterInfo = null;
	private Position dstPos = null; //目标位置
	private Position preDstPos = null; //预定要去的目标位置
	protected long lastCheckHateTargetTime = -1;
	protected long lastClearHateTargetTime = -1; //上次释放忽略技能的时间

	/**
	 * Stays -1 until the first state switch that canEnterNewState allows.
	 */
	protected long changeStateTime = -1;
	
	public BasicAiStateMachine() {

	}
	
	// 有预定目标位置时优先返回预定目标位置
	protected Position getDstPos(){
		return preDstPos == null ? dstPos : preDstPos;
	}
	public void setDstPos(Position dstPos){
		this.dstPos = dstPos;
	}
	
	public void setPreDstPos(Position preDstPos){
		this.preDstPos = preDstPos;
	}
	
	/**
	 * Clears both, so getDstPos returns null until one of them is set again.
	 */
	public void clearDstPos(){
		preDstPos = null;
		dstPos = null;
	}
	
	public int state() {
		return state;
	}
	
	abstract public BasicAiState getState();
	
	public void input(InputCond cond) {
		// A null state from getState turns the input into a no-op; any exception from the state is
		// logged with the current state code and not passed on to the caller.
		BasicAiState state = getState();
		if ( state == null ){
			return;
		}
		try {
			state.input(cond);
		} catch (Exception e) {
			logger.error("ai state input failed, state=" + this.state, e);
		}
	}
	
	abstract public SceneFighter getContextFighter();
	
	public void enterNewState(byte newState) {
		// A veto from canEnterNewState leaves state and changeStateTime unchanged and calls
		// neither exit nor enter.
		if (canEnterNewState(newState) == false) {
			return;
		}
		// The old code is captured so enter can learn where it came from; exit runs while getState
		// still yields the old state, and enter runs only after state is updated.
		byte oldState = state;
		getState().exit(newState);
		state = newState;
		getState().enter(oldState);
		changeStateTime = System.currentTimeMillis();
	}
	public boolean canEnterNewState(byte newState) {
		return true;
	}
	public abstract Position getDesPosition();
	
	protected SceneFighter getTargetFighter() {
		SceneFighter contextFighter = getContextFighter();
		// A missing context fighter returns null but keeps the stored target.
		if ( contextFighter == null || targetFighterInfo == null){
			return null;
		}
		// The target is found again by fighter type and data id on every call instead of being
		// held as a reference.
		SceneFighter checkFighter = contextFighter.getScene().getSceneFighter(targetFighterInfo.fighterInfo.fightertype, targetFighterInfo.fighterInfo.dataid);
		if ( checkFighter == null ){
			targetFighterInfo = null;
			return null;
		}
		// A dead or vanished target, or a dead own fighter, clears the stored target, so later
		// calls return null without a lookup.
		if (checkFighter.isDeath() ) {
			targetFighterInfo = null;
			return null;
		}
		
		if ( contextFighter.isDeath() ){
			targetFighterInfo = null;
			return null;
		}
		
		return checkFighter;
	}
	
	public byte getTargetSourceType() {
		// With no target the source defaults to SOURCE_TYPE_FIND.
		if (targetFighterInfo == null)
			return CurTargetFighterInfo.SOURCE_TYPE_FIND;

		return targetFighterInfo.sourceType;
	}
	
	public CurTargetFighterInfo getCurTargetFighterInfo() {
		return targetFighterInfo;
	}
	
	public int getAppointedSkill() {
		// Returns the stored skill only if it is positive and the fighter's skill agent reports it
		// usable now, and -1 otherwise; a target set through the three-argument setTarget carries
		// -1 and so always yields -1.
		if (targetFighterInfo == null)
			return -1;

		int appointedSkill = targetFighterInfo.skillId;
		if (appointedSkill <= 0)
			return -1;
		if (getContextFighter().getSkillAgent().canUse(appointedSkill, false))
			return appointedSkill;
		else
			return -1;
	}

	/**
	 * 设置当前目标，目标为空时清除
	 */
	public void setTarget(SceneFighter targetFighter, byte sourceType, int skillId, boolean isTargetTower) {
		if (targetFighter == null) {
			targetFighterInfo = null;
			return;
		}
		// Only the type and unique id are kept, not the fighter object; onTargetSelected runs
		// last, after the new info is in place.
		FighterInfo fighterInfo = new FighterInfo(targetFighter.getFighterType(), targetFighter.getUniqId());
		
		targetFighterInfo = new CurTargetFighterInfo(fighterInfo, sourceType);
		targetFighterInfo.skillId = skillId;
		targetFighterInfo.isTowerTarget = isTargetTower;
		onTargetSelected(targetFighter);
	}

	public void onTargetSelected(SceneFighter targetFighter) {
	}

	public void setTarget(SceneFighter targetFighter, byte sourceType,  boolean isTargetTower) {
		// Passes skillId -1, which getAppointedSkill treats as no appointed skill.
		setTarget(targetFighter, sourceType, -1, isTargetTower);
	}
	
	public abstract void onAttackedBack();
	public abstract boolean recoverActAfterAttackedBack(long tick);
	
	public abstract void moveToPosByAI(Position pos); // ai寻路移动
	
	// 找不到目标/放弃追击/继续巡逻/使用技能 AI
	public abstract void traseAiSkillTarget(SceneFighter targetFighter);
	
	public void beSneeredAt(SceneFighter opFighter) {
		
	}
	
	public void sneerBuffTimeout() {
		
	}
	
	public abstract void randomRun(long tick);
	
	public void onUseSkill(int skillId) {
	}

	public void forgetTarget() {
		this.targetFighterInfo = null;
	}
	
	public void onStopCurMoveState() {

	}
	

	
	//base signal to sub
	public boolean pugSignal2AiAgent(InputCond cond)  throws Exception{
		return true;
	}

	public boolean isCurSneered() {
		return false;
	}

	public byte getOldState() {
		return oldState;
	}

	public void setOldState(byte oldState) {
		this.oldState = oldState;
	}


	public void onAttacked(SceneFighter opFighter) {
		// A null attacker is ignored; otherwise the subclass decides the response through
		// traseAiSkillTarget.
		if ( opFighter == null ){
			return;
		}
		
		traseAiSkillTarget(opFighter);
	}

	public boolean canBeAttacked() {
		return true;
	}

}
