/*
 * A continual buff whose period count is seeded from config when it is built. Its getters read
 * buffBean fields back: amount as the initial delay, time as the period, and count as the period
 * count. addCallBackEffects stores an effect map in extdata under key 103.
 */
package Game.BattleServer.scene.buff.continual;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.buff.BuffResult;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

import java.util.Map;

public class PeriodBuff extends SceneContinualBuff {

	/**
	 * Public, non-final static keys into buffBean's extdata.
	 */
	public static int OP_FIGHTER_KEY = 100;
	public static int AIM_FIGHTER_KEY = 101;//buff目标
	public static int SKILL_ID_KEY = 102;//施加buff的技能
	public static int PERIOD_BUFF_CALL_BACK_EFFECTS = 103;//附加在该buff上的call back效果


	public PeriodBuff(SceneCBuffConfig buffConfig) {
		super(buffConfig);
		// The count is seeded from the config's period count and is later returned by
		// getPeriodCount.
		this.buffBean.setCount(buffConfig.getPeriodCount());
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		int skillId = buffWrap.buffArg.skillId;
		return null;
	}


	@Override
	public BuffResult processCBuff(SceneBuffAgent agent) {
		BuffResult result = new BuffResult(true);

		SceneFighter fighter = agent.getContextFighter();
		// A missing context fighter still yields a successful result.
		if (fighter == null) {
			return result;
		}

		buffBean.getExtdata();
		
		return result;
	}

	public long getInitialDelay() {
		// The initial delay is read from buffBean's amount field.
		return buffBean.getAmount();
	}

	public long getPeriod() {
		return buffBean.getTime();
	}

	public int getPeriodCount() {
		return buffBean.getCount();
	}

	public void addCallBackEffects(Map<Integer, Float> effects) {
		// The caller's own map is stored, not a copy, so later changes to it stay visible through
		// extdata.
		buffBean.getExtdata().put(PERIOD_BUFF_CALL_BACK_EFFECTS, effects);
	}

}
