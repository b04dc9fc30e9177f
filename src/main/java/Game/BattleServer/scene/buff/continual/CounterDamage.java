/*
 * A timed buff that repeatedly re-applies an instant buff, taken from a stored skill, to the
 * fighters in that skill's area. All of its state lives in buffBean's extdata map under the
 * integer keys below: skill, attacker, start position, hit counter, delay event and a set of
 * immune fighters. On each processCBuff tick it resolves the attacker and builds a SkillBuffWrap.
 * It then picks area targets that pass the target-type mask, can be attacked and are not yet
 * immune, hits each one and records any that became immune. While the counter is below the
 * configured initial count, it moves the counter on and reschedules the delay event.
 */
package Game.BattleServer.scene.buff.continual;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.BuffResult;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.event.CounterBuffDelayEvent;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.skill.BattleSkillConfig;
import Game.BattleServer.scene.skill.Module;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CounterDamage extends SceneContinualBuff {
	/**
	 * Keys into buffBean's extdata; processCBuff unboxes keys 102–104, 106 and 109 directly, so
	 * they must be present before the first tick or unboxing throws NullPointerException.
	 */
	private static final int SKILL_ID_KEY = 101;
	private static final int CURRENT_COUNT_KEY = 102;
	private static final int ATTACK_TYPE = 103;
	private static final int ATTACK_UID = 104;
	private static final int SKILL_START_POS = 105;
	private static final int SKILL_BUFF_INDEX = 106;
	public static final int BUFF_EVENT = 107;
	public static final int IMMUE_DAMAGE_FIGHTERS = 108;
	public static final int CALL_BACK_INSTANT_BUFF_ID = 109;

	public CounterDamage(SceneCBuffConfig buffConfig) {
		super(buffConfig);
	}

	@Override
	public BuffResult detach(SceneBuffAgent agent, boolean isTimeOut) {
		BuffResult result = super.detach(agent, isTimeOut);
		return result;
	}

	@Override
	public BuffResult processCBuff(SceneBuffAgent agent) {
		BattleResult result = new BattleResult(true);
		// A missing skill id or skill config fails the tick; a missing scene at the next check
		// instead returns success true.
		Object skillIdObj = buffBean.getExtdata().get(SKILL_ID_KEY);
		if (skillIdObj == null) {
			result.setSuccess(false);
			return result;
		}

		CounterBuffDelayEvent event = (CounterBuffDelayEvent) buffBean.getExtdata().get(BUFF_EVENT);
		int skillId = (int) skillIdObj;
		BattleSkillConfig skillCfg = Module.getInstance().getBattleSkillCfg((skillId));
		if (skillCfg == null) {
			result.setSuccess(false);
			return result;
		}

		Scene scene = agent.getContextFighter().getScene();
		if (scene == null)
			return result;
		// Each value must be stored with the exact boxed type cast here (Integer, Byte, Long),
		// otherwise the cast throws ClassCastException.
		int counter = (int) buffBean.getExtdata().get(CURRENT_COUNT_KEY);
		byte fighterType = (byte) buffBean.getExtdata().get(ATTACK_TYPE);
		long fighterUid = (long) buffBean.getExtdata().get(ATTACK_UID);
		int buffIndex = (int) buffBean.getExtdata().get(SKILL_BUFF_INDEX);

		SceneFighter opFighter = scene.getSceneFighter(fighterType, fighterUid);
		if (opFighter == null) {
			result.setSuccess(false);
			return result;
		}

		int buffTargetType = this.getBuffConfig().getInstantBuffTarget();
		int instantBuffId = (int) buffBean.getExtdata().get(CALL_BACK_INSTANT_BUFF_ID);
		// Buff arguments come from the skill config slot at buffIndex, and the skill level comes
		// from the attacker, not from the buff holder.
		SkillBuffWrap buffWrap = new SkillBuffWrap(skillCfg.getSkillBuffArgs()[buffIndex], instantBuffId, opFighter.getSkillAgent().getSkillLv(skillId));
		buffWrap.buffIndex = buffIndex;
		// The current counter is handed to the instant buff as "damageIndex", so each hit can know
		// which hit it is.
		buffWrap.initEngineParams.put("damageIndex", counter);

		Object skillStartPosObj = buffBean.getExtdata().get(SKILL_START_POS);
		SkillPos skillStartPos = null;
		if (skillStartPosObj != null) {
			skillStartPos = (SkillPos)skillStartPosObj;
		} else {
			// With no stored start position, the area is centred on the attacker's current
			// position.
			skillStartPos = new SkillPos(opFighter);
		}

		List<SceneFighterWrapper> targetFighters = SkillAreaMethod.peekAreaFighters(opFighter, skillId, 0, skillStartPos);
		List<SceneFighterWrapper> realTargets = new ArrayList<SceneFighterWrapper>();
		for (SceneFighterWrapper targetFighter : targetFighters) {// 过滤非与目标类型的结果匹配
			// The target mask is ANDed with the relation type that the buff holder reports for the
			// candidate; for example, mask 0b011 and type 0b010 give a nonzero result, so the
			// candidate is kept.
			if ((buffTargetType & agent.getContextFighter().getSkillTargetType(targetFighter.getFighter())) != 0) {
				if (targetFighter.getFighter().canBeAttacked() && !isImmueFighter(targetFighter.getFighter())) {
					realTargets.add(targetFighter);
				}
			}
		}

		for (SceneFighterWrapper fighterWrapper : realTargets) {// 对目标施加回调的瞬时buff
			// Each target gets a fresh instant buff, and its result is kept on the wrapper for the
			// immunity check that follows.
			fighterWrapper.setBattleResult(BuffMisc.createSceneIBuff(instantBuffId).attach(opFighter, fighterWrapper.getFighter(), buffWrap));
			fighterWrapper.getFighter().notifyActionResult(skillId, fighterWrapper.getBattleResult());
		}

		// Immunity is recorded only after every hit of this tick, so a fighter that turns immune
		// was still hit this time and is skipped only on later ticks.
		for (SceneFighterWrapper fighterWrapper : realTargets) {// 检查免疫
			checkAddImmueFighter(fighterWrapper);
		}

		// With initCount 3, a tick at counter 2 stores 3 and reschedules, while a tick at counter
		// 3 neither increments nor reschedules; the interval always ends up 1000 ms.
		if (counter < buffConfig.getInitCount()) {
			counter++;
			buffBean.getExtdata().put(CURRENT_COUNT_KEY, counter);
			long newTime = 0;
			if (newTime <= 0) {
				newTime = 1000;
			}
			buffBean.setTime(newTime);
			// The event stored under key 107 is moved to fire 1000 ms from now.
			event.setNextExecTime(System.currentTimeMillis() + newTime);
		}

		// When nothing was hit, the attacker's force-clear-targets flag is reset.
		if (realTargets.isEmpty() && opFighter.forceClearSkillTargets()) {
			opFighter.setForceClearSkillTargets(false);
		}

		return result;
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		// Only registers the buff on the target's agent; the attacker and wrap are ignored, so
		// extdata must be filled in by other code.
		return super.attach(aimFighter.getBuffAgent());
	}

	public CounterBuffDelayEvent getCounterBuffDelayEvent() {
		return (CounterBuffDelayEvent) buffBean.getExtdata().get(BUFF_EVENT);
	}

	public boolean isImmueFighter(SceneFighter fighter) {
		Object immueObj = buffBean.getExtdata().get(IMMUE_DAMAGE_FIGHTERS);
		if (immueObj == null)
			return false;
		// Immunity is tracked by getIdentifyVal, not by fighter object.
		Set<Long> immueFightersSet = (Set<Long>) immueObj;
		return immueFightersSet.contains(fighter.getIdentifyVal());
	}

	public void checkAddImmueFighter(SceneFighterWrapper fighterWrapper) {
		BattleResult battleResult = fighterWrapper.getBattleResult();
		// 0x20 / 0x40 / 0x80: change-type flags that make the fighter immune to further hits
		if (((battleResult.changeType & 0x20) != 0) || ((battleResult.changeType & 0x40) != 0) || ((battleResult.changeType & 0x80) != 0)) {
			Set<Long> immueFightersSet = null;
			// The immune set is created lazily, on the first hit whose result carries one of the
			// flags.
			if (!buffBean.getExtdata().containsKey(IMMUE_DAMAGE_FIGHTERS)) {
				immueFightersSet = new HashSet<>();
				buffBean.getExtdata().put(IMMUE_DAMAGE_FIGHTERS, immueFightersSet);
			} else {
				immueFightersSet = (Set<Long>) buffBean.getExtdata().get(IMMUE_DAMAGE_FIGHTERS);
			}

			immueFightersSet.add(fighterWrapper.getFighter().getIdentifyVal());
		}
	}
}
