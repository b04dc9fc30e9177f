/*
 * Contract for a fighter's AI agent: exec runs its decisions each tick, attacked reports hits, and
 * the agent exposes its state machine, active and combo flags, target and skill choice, and
 * position checks.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;

/**
 * 智能代理{@link SceneFighter}
 */
public interface IntelligentAgent {
	/**
	 * 寻找攻击目标
	 */
	public SceneFighter findTargetObj();
	
	/**
	 * 执行决策系统
	 */
	public void exec(long tick);
	/**
	 * 检查死亡因素（自己或目标）
	 */
	public void checkDeathAI();
	
	/**
	 * 被攻击(怪物/角色/炮塔/箭塔/静态物件)
	 */
	public void attacked(SceneFighter opFighter);
	
	/**
	 * 选择使用的技能
	 */
	public int selectUseSkill();
	
	public boolean isActive();
	
	/**
	 * Takes a byte while isActive returns a boolean, so how the byte maps to the flag is left to
	 * implementations.
	 */
	public void setActive(byte active);
	
	public boolean inCombo();
	
	public void setInCombo(boolean val);
	
	public BasicAiStateMachine getAiMachine();
	/**
	 * Ai是否触发过
	 */
	public boolean isAiTriggered(int aiId);
	
	/**
	 * 判断是否存在反击时间（怪物=闪烁时间）
	 */
	public boolean isAttakedBackTime(long tick);

	public void moveToPosByAI(Position pos);
	public void moveToPosByAIEnd();
	/**
	 * 执行AI的动作
	 */
	public boolean execAiAct();
	/**
	 * 检查攻击CD是否可用
	 */
	public boolean attackOnceAvailable();
	
	/**
	 * 检查自己是否出界
	 * @param futrueDstPos 将要到达的目标位置
	 */
	public boolean checkSelfOutOfBounds(Position futrueDstPos);
}
