package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.movable.SceneFighter;

/**
 *场景BUFF的定义。
 */
public interface ISceneBuff {
	/**
	 * 得到BUFF的ID。
	 * @return Buff Id
	 */
	public int getId();

	/**
	 * 将buff附加到buff代理上。
	 * @param agent buff的载体
	 * @return buff结果
	 */
	public BuffResult attach(SceneBuffAgent agent);

	/**
	 * 对战斗Fighter施加BUFF。
	 * 
	 * @param opFighter
	 *            施加者Fighter。
	 * @param aimFighter
	 *            目标Fighter。
	 * @param buffWrap
	 *            包含附加技能Buff的信息。
	 * @return 战斗结果。
	 */
	public BattleResult attach(SceneFighter opFighter,
			SceneFighter aimFighter, SkillBuffWrap buffWrap);

}
