/*
 * Applies an instant heal. attach records the attacker and the target and reads the skill id from
 * the wrap when buffArg is present. It may then scale the recover value by a level-based crit
 * factor before adding it to the target's HP. The current HP under key 100 and the HP deltas are
 * written into the result only when the HP actually rose.
 */
package Game.BattleServer.scene.buff.instant;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.buff.SceneInstantBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.module.bean.buff.SceneIBuffConfig;

public class Recover extends SceneInstantBuff {
	protected float recover;// 恢复的数值。

	protected SceneFighter attacker;// 技能效果作用者。

	protected SceneFighter targeter;// 技能效果目标。

	protected int skillId;

	private SkillBuffWrap buffWrap;// 战斗中记录的攻击所使用的技能中的参数。

	public Recover(SceneIBuffConfig cfg) {
		super(cfg);
	}

	public void init(SkillBuffWrap buffWrap) {
		this.buffWrap = buffWrap;

		// When buffArg is null, skillId keeps whatever value it held before.
		if (buffWrap.buffArg != null) {
			this.skillId = buffWrap.buffArg.skillId;
		}
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		BattleResult result = new BattleResult(true);
		if (buffWrap == null) {
			return result;
		}

		this.attacker = opFighter;
		this.targeter = aimFighter;
		init(buffWrap);

		// 计算恢复值。需考虑到暴击等。
		calcRecover(result);

		// 最终给予目标的溢生命值。
        SceneFighter directOpFighter = opFighter;
		SceneFighter.HpChange hpChange = aimFighter.addHp(this.recover, directOpFighter);
		
		if(hpChange.change > 0){
			float curHp = aimFighter.getHp();
			result.getChangedAttrs().put(100, curHp);
			result.hpChange = hpChange.change;
			result.hpChangeDigital = hpChange.changeDigital;
		}
		
		return result;
	}

	private void calcRecover(BattleResult result) {
		int effectIndex = -1;
		if (isCritRecover()) {
			this.recover *= getCritDegree();
			// Bit 1 of changeType marks the heal as a crit for the caller.
			result.changeType |= 1;
		}
	}

	/**
	 * Returns 1.3 plus 1/(level*200). For example, level 5 gives 1.3 + 1/1000 = 1.301, so the
	 * multiplier shrinks toward 1.3 as the level rises.
	 */
	private double getCritDegree() {
		attacker.getEffectRole();
		float baseDegree = 1.0F;
		
		int level = attacker.getLevel();
		return 1.3 + baseDegree / (level * 200);
	}

	/**
	 * With a base rate of 0, the hit chance is 0.05 for any nonzero level. It is scaled by 100 and
	 * truncated before being passed with 100 to Misc.checkRate.
	 */
	private boolean isCritRecover() {
		attacker.getEffectRole();
		float baseRate = 0.0F;
		
		int level = attacker.getLevel();
		double hit = 0.05 + baseRate / (level * 200);
		return Misc.checkRate(100, (int) (100 * hit));
	}
}
