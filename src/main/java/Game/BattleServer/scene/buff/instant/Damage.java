/*
 * Applies an instant damage effect. attach records the attacker and the target, then takes the
 * skill id from the wrap's buff argument. It asks BattleCalc for the damage from both fighters'
 * final attributes and applies that damage to the target's HP. The returned BattleResult carries
 * the new HP under key 100, the death type, the HP deltas and the change flags from the damage
 * calculation.
 */
package Game.BattleServer.scene.buff.instant;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.buff.SceneInstantBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.fight.BattleCalc;
import Game.ServerCore.logic.fight.DamageResult;
import Game.ServerCore.logic.module.bean.buff.SceneIBuffConfig;

public class Damage extends SceneInstantBuff {
	protected SceneFighter attacker;// 技能效果作用者。

	protected SceneFighter targeter;// 技能效果目标。

	protected int skillId;

	private SkillBuffWrap buffWrap;// 战斗中记录的攻击所使用的技能中的参数。

	public Damage(SceneIBuffConfig cfg) {
		super(cfg);
	}

	public void init(SkillBuffWrap buffWrap) {
		this.buffWrap = buffWrap;
		this.skillId = buffWrap.buffArg.skillId;
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		BattleResult result = new BattleResult(true);
		// A null wrap returns the default result before any field is set, so no HP changes and no
		// flags are merged.
		if (buffWrap == null) return result;

		this.attacker = opFighter;
		this.targeter = aimFighter;
		init(buffWrap);

		// 根据技能获得伤害信息。
		DamageResult damageRt = BattleCalc.calcDamage(skillId,
				opFighter.getFighterDetailType(),
				opFighter.getEffectRole().getFinalAttrs(),
				aimFighter.getFighterDetailType(),
				aimFighter.getEffectRole().getFinalAttrs());

		// 得到施法来源。
		SceneFighter directOpFighter = opFighter;
		// When the caster is a monster whose direct source fighter is set, the HP loss is credited
		// to that source. Otherwise it is credited to the caster itself.
		if (opFighter instanceof Monster) {
			SceneFighter checkDirectOpFighter = ((Monster) opFighter).getDirectOpFighter();
			if (checkDirectOpFighter != null) {
				directOpFighter = checkDirectOpFighter;
			}
		}

		// 用于判断被攻击目标的状态改变。
		this.targeter.setLastAttackedMeSkillId(skillId);
		// addHp receives the damage value as it is. Only a negative change is reported below, so a
		// hit that leaves HP unchanged sets no HP fields and no death type in the result.
		SceneFighter.HpChange hpChange = aimFighter.addHp(damageRt.damage, directOpFighter);
		
		if(hpChange.change < 0){
			float curHp = aimFighter.getHp();
			result.getChangedAttrs().put(100, curHp);
			
			if(hpChange.death){
				result.deadType = aimFighter.getDeadType();
			}
			result.hpChange = hpChange.change;
			result.hpChangeDigital = hpChange.changeDigital;
		}
		// OR-merging keeps any flags already on the result and adds those from the damage
		// calculation.
		result.changeType |= damageRt.changeType;

		return result;
	}

}
