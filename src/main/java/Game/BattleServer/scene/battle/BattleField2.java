/*
 * Applies one skill bullet to a list of targets and packs the outcome into a fight-action result.
 * For each target, attacthSkillResult stores a fresh BattleResult on the target's wrapper and adds
 * any buffs the bullet grants. attactSkillToFighters then reads that result back, turns it into a
 * per-target ActionResultWrapper and hands the collection to notifySkillResult. notifySkillResult
 * either broadcasts the packed message to the affected roles or returns it to the caller.
 * checkSetTargetPosition, getSufferType and getMinDistanceFighter are standalone helpers for hit
 * reactions, target classification and picking the nearest target.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.ISceneBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.event.UseSkillDelay;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.BattleSkillConfig;
import Game.BattleServer.scene.skill.Module;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.skill.AttackedSufferModel;
import Game.ServerCore.logic.data.character.skill.BulletModel;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.BuffProb;
import Game.ServerCore.logic.module.bean.buff.BuffArg;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;
import Game.ServerCore.logic.module.bean.MonsterType;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleField2 {
	public static Logger logger = LoggerFactory.getLogger(BattleField2.class);

	// 按子弹配置给目标附加buff，结果写入目标的BattleResult
	private static BattleResult attacthSkillResult(SceneFighter opFighter, SceneFighterWrapper aimFighter, int skillId,
			int bulletId, SkillPos skillStartPos, List<SkillBuffWrap> appointedBuffs, boolean isFirstCheck,
			float maxDamage) {

		// The result is attached to the wrapper before any early return, so callers reading
		// getBattleResult() find one even outside a battle scene or when the bullet config is
		// missing.
		BattleResult result = new BattleResult(true);
		aimFighter.setBattleResult(result);
		result.curPos = aimFighter.getFighter().getPos().toProtocolPos();
		result.targetShiftPos = aimFighter.getFighter().getPos().toProtocolPos();// 默认为目标点

		// Outside a battle scene the result carries only the two positions, with no skill id,
		// attacker or changed attributes.
		if (!opFighter.getScene().isBattleScene()) {// 没有伤害
			return result;
		}

		result.skillId = skillId;
		result.attackerType = opFighter.getFighterType();
		result.attackerId = opFighter.getUniqId();

		Map<Integer, Float> defaultChanged = new HashMap<>();
		defaultChanged.put(100, aimFighter.getFighter().getHp());// 默认HP不变
		result.setChangedAttrs(defaultChanged);

		short changeType = 0;

		// A bullet id with no config row ends processing here, leaving the HP-unchanged result
		// with no buffs applied.
		BulletModel bulletCfg = ConfigManager.getInstance().getConf(BulletModel.class).get(bulletId);
		if (bulletCfg == null) {
			return result;
		}
		SkillModule skillModule = ModelMisc.getModule("skill");
		// Each buff passes three gates in order: actionFilter, successful creation, then the
		// probability roll, so the random check is made only for buffs that could actually attach.
		for (BuffProb buffProb : skillModule.getBuffsByBullet(bulletId)) {
			int buffId = buffProb.buffId;
			if (!actionFilter(aimFighter.getFighter(), buffId)) {
				continue;
			}
			ISceneBuff buff = BuffMisc.createSceneBuff(buffId);
			if (buff == null) {
				Module.logger.error("buffId配置有误=" + buffId);
				continue;
			}

			// 根据概率判断是否有效
			if (Misc.checkRatePercent(buffProb.prob) == false) {
				continue;
			}

			SkillBuffWrap buffWarp = new SkillBuffWrap();
			buffWarp.callBackBuffId = buffId;// 区分buff
			buffWarp.buffArg = new BuffArg(buffId);
			buffWarp.buffArg.skillId = skillId;

			// Each attached buff returns its own result. A later buff with a positive deadType
			// overwrites an earlier one, while change types are OR-ed together, e.g. 1 then 4
			// gives 5. updateResult then merges the remaining fields.
			BattleResult tmpResult = buff.attach(opFighter, aimFighter.getFighter(), buffWarp);
			if (tmpResult.deadType > 0) {
				result.deadType = tmpResult.deadType;
			}
			if (tmpResult.changeType > 0) {
				result.changeType |= tmpResult.changeType;
			}

			result.updateResult(tmpResult);
		}

		// The attack direction is taken from the target's current facing whenever a list is
		// passed, even an empty one; the list's contents are not read here.
		if (appointedBuffs != null) {
			result.attackDir = aimFighter.getFighter().getDir();
		}
		result.changeType |= changeType;
		return result;
	}

	/**
	 * Refuses a buff the target is immune to. On a dead target, buff 500005 is always allowed, and
	 * other buffs are refused when their default config says they cannot apply to the dead. Buffs
	 * without a default config fall through, and the buff agent's canAddBuff makes the final
	 * decision.
	 */
	public static boolean actionFilter(SceneFighter fighter, int buffId) {

		if (fighter.isPlayingSkillAct()) {
		}

		if (fighter.immuneBuffid(buffId)) {
			return false;
		}

		if (fighter.isDeath()) {
			if (buffId == 500005) {
				return true;
			}
			SceneCBuffConfig config = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
			if (config != null && !config.isDeadAble()) {
				return false;
			}
		}

		return fighter.getBuffAgent().canAddBuff(buffId);
	}

	/**
	 * Resolves how a hit target reacts: hit and shift positions default to the target's position,
	 * and facing changes come from the hit-reaction (suffer) configs. The method then breaks the
	 * target's running skills and fires its attacked callback.
	 */
	public static void checkSetTargetPosition(SceneFighter opFighter, SceneFighter targetFighter,
			BattleSkillConfig skillCfg, BulletModel bulletCfg, SkillPos skillStartPos, BattleResult result,
			boolean isPvp) {

		// 默认攻击点是目标点
		result.curPos = targetFighter.getPos().toProtocolPos();

		// 默认位移点为目标点
		result.targetShiftPos = targetFighter.getPos().toProtocolPos();

		// Attacking oneself keeps the default positions and skips the reaction lookup, facing
		// change, skill break and callback.
		if (opFighter.equals(targetFighter)) {
			return;
		}

		// 根据子弹Id获取受击列表
		SkillModule skillModule = ModelMisc.getModule("skill");

		// 受击类型
		int sufferType = getSufferType(opFighter, targetFighter);

		// 子弹Id与受击类型组合成索引
		int idx = bulletCfg.id * 10 + sufferType;
		// The index joins bullet id and suffer type in the last digit, e.g. bullet 1203 hitting a
		// role in a carrier (type 3) looks up 12033.
		List<Integer> suffers = skillModule.getSuffers(idx);

		TreeMap<Integer, AttackedSufferModel> map = ConfigManager.getInstance().getConf(AttackedSufferModel.class);
		int stiffTime = 0;
		// newPos holds the target's current position; every ShiftMove and the final targetShiftPos
		// point at it.
		Position newPos = targetFighter.getPos();
		if (suffers != null) {
			Dir targetFighterNewDir = null;
			for (Integer sufferId : suffers) {
				AttackedSufferModel model = map.get(sufferId);
				// Stiff durations are configured in seconds and summed as milliseconds, e.g. 0.25
				// and 0.1 give 350.
				stiffTime += (int) (model.StiffDuraion * 1000.0);// 硬直时间

				Dir toDir = null;
				// A DistanceDir of 2 pushes along the target's own facing turned 180 degrees; any
				// other value pushes along the attacker's facing.
				if (model.DistanceDir == 2) {
					toDir = SkillAreaMethod.getUnityDirByRotateYFromX(targetFighter.getDir(), 180.0f);
				} else {
					toDir = opFighter.getDir();
				}

				ShiftMove move = new ShiftMove();
				move.sufferId = sufferId;
				int distance = (int) (model.Distance * 1000);
				// Speed is distance per duration, e.g. Distance 3 over Duraion 0.5 gives 6. A zero
				// or negative duration leaves the ShiftMove's default speed.
				if (model.Duraion > 0) {
					move.speed = (float) (model.Distance / model.Duraion);
				}

				move.shiftPos = newPos;
				result.targetNewShiftPos.add(move);
				result.useTargetShiftPos = true;

				// Only cases 0, 2 and 3 set a new facing. Cases 4 to 7 and unknown values keep the
				// previous value, so the last matching suffer in the list decides the facing.
				switch (model.TargetDir) {
				case 0:// 自己的方向
					targetFighterNewDir = SkillAreaMethod.getUnityDirByRotateYFromX(toDir, 180.0f);
					break;
				case 2:// 面向攻击者
					targetFighterNewDir = SkillAreaMethod.getUnityDirByRotateYFromX(opFighter.getDir(), 180.0f);
					break;
				case 3:// 面向表现方向
					targetFighterNewDir = opFighter.getDir().copy();
					break;
				case 4: // 朝上
				case 5: // 朝下
				case 6: // 朝左
				case 7: // 朝右

				default:
					break;
				}

			}

			// Facing is changed once, after the loop, and only if some suffer chose one.
			if (targetFighterNewDir != null) {
				targetFighter.setDir(targetFighterNewDir);
			}
		}

		result.targetShiftPos = newPos.toProtocolPos();
		// 受击方向
		result.attackDir = targetFighter.getDir();

		// 打断自身所有技能
		targetFighter.breakSkills();

		// 受击回调
		targetFighter.onAttackedBack();
	}

	/**
	 * Gives the last digit of the suffer index. It returns 3 for a role in a carrier or a
	 * MONSTER_TANK_OFF_MODEL monster, and 2 for either breakable monster type. Every other case
	 * returns 1, including other monsters and fighters that are neither role nor monster.
	 */
	public static int getSufferType(SceneFighter opFighter, SceneFighter aimFighter)
	{
		if (aimFighter.isFighterRole()) {
			Role aimRole = (Role) aimFighter;
			if (aimRole.getRoleCarrierAgent().isInCarrier()) {
				return 3;
			}

			return 1;
		} else if (aimFighter.isFighterMonster()) {
			Monster monster = (Monster) aimFighter;
			if (monster.getMonsterType() == MonsterType.MONSTER_TANK_OFF_MODEL) {
				return 3;
			}

			if (monster.getMonsterType() == MonsterType.MONSTER_TYPE_BREAKABLE || monster.getMonsterType() == MonsterType.MONSTER_TYPE_BREAKABLE_ATTACK) {
				return 2;
			} else {
				return 1;
			}

		}

		return 1;
	}

	/**
	 * Compares squared distances ignoring Y. The strict less-than keeps the earliest fighter among
	 * ties, and a null or empty list returns null.
	 */
	public static SceneFighter getMinDistanceFighter(Position pos, List<SceneFighter> targetList) {
		if ((targetList == null) || (targetList.isEmpty())) {
			return null;
		}

		int index = 0;
		long minDistanceSquare = Long.MAX_VALUE;
		for (int i = 0; i < targetList.size(); i++) {
			SceneFighter checkFighter = targetList.get(i);
			long distanceSquare = pos.getDirectDistanceSquareIgnoreY(checkFighter.getPos());
			if (distanceSquare < minDistanceSquare) {
				index = i;
				minDistanceSquare = distanceSquare;
			}
		}
		return targetList.get(index);
	}

	/**
	 * Passing -1 as hitSkillId makes each target's skillResult use skillId itself.
	 */
	public static UseSkillDelay.UseSkillResult attactSkillToFighters(SceneFighter opFighter,
			List<SceneFighterWrapper> targets, int skillId, int bulletId, SkillPos skillStartPos,
			List<SkillBuffWrap> appointedBuffs, boolean isInstanceResult, boolean isFirstCheck) {
		return attactSkillToFighters(opFighter, targets, skillId, bulletId, skillStartPos, appointedBuffs, -1,
				isInstanceResult, isFirstCheck);
	}

	/**
	 * mainTargetInfo is never assigned here, so the packed message carries hit targets but no
	 * target-fighter field. Only targets whose BattleResult reports success are listed as hit
	 * targets, yet every target's ActionResultWrapper is collected.
	 */
	public static UseSkillDelay.UseSkillResult attactSkillToFighters(SceneFighter opFighter,
			List<SceneFighterWrapper> targets, int skillId, int bulletId, SkillPos skillStartPos,
			List<SkillBuffWrap> appointedBuffs, int hitSkillId, boolean isInstanceResult, boolean isFirstCheck) {

		List<FighterInfo> allTargetInfos = new ArrayList<>();
		FighterInfo mainTargetInfo = null;
		List<ActionResultWrapper> results = new ArrayList<>();

		float maxDamage = 0;
		if (targets.size() > 0) {

			for (SceneFighterWrapper targetFighter : targets) {

				BattleField2.attacthSkillResult(opFighter, targetFighter, skillId, bulletId,
						skillStartPos, appointedBuffs, isFirstCheck, maxDamage);

				// 只有允许攻击的才发送伤害结果
				if (targetFighter.getBattleResult().isSuccess()) {
					allTargetInfos.add(targetFighter.getFighter().toFighterInfo());
				}

				// maxDamage keeps the most negative hpChange seen so far, e.g. -120 then -80 keeps
				// -120, and is passed into the next target's attacthSkillResult call.
				if (targetFighter.getBattleResult().hpChange < maxDamage) {
					maxDamage = targetFighter.getBattleResult().hpChange;
				}

				ActionResultWrapper acResultWrapper = targetFighter.getFighter().skillResult(
						hitSkillId == -1 ? skillId : hitSkillId, targetFighter.getBattleResult());
				if (acResultWrapper != null) {
					results.add(acResultWrapper);
				}
			}
			// 发送攻击成功
			if (opFighter.isFighterRole()) {
				Message attackSuccess = ProtocolPack.pack(
						2049,
						SsCenter.BT2LGOnPlayerAttackSuccess.newBuilder().setSkillId(skillId));
				Role role = (Role) opFighter;
				SendMessage.roleSend2Monitor(role.getRoleID(), attackSuccess, role.getLogicId());
			}

		}
		return notifySkillResult(opFighter, mainTargetInfo, allTargetInfos, results, skillId, bulletId,
				isInstanceResult);

	}

	/**
	 * Returns null when there are no results. Otherwise it builds one message with the hit
	 * targets, attacker, skill and bullet ids and every non-null ActionResult. With
	 * isInstanceResult false it sends that message as 30021 to the gathered roles and returns
	 * null; with it true it returns the result unsent.
	 */
	private static UseSkillDelay.UseSkillResult notifySkillResult(SceneFighter opFighter, FighterInfo mainTarget,
			List<FighterInfo> allTargets, List<ActionResultWrapper> results, int skillId, int bulletId,
			boolean isInstanceResult) {
		if (results == null || results.isEmpty()) {
			return null;
		}

		Set<Long> roleIds = new HashSet<>();

		for (int i = 0; i < results.size(); i++) {
			ActionResultWrapper acResultWrapper = results.get(i);
			if (acResultWrapper.getResult() != null && acResultWrapper.getRoles() != null) {
				roleIds.addAll(acResultWrapper.getRoles());
			}
		}

		UdpBattle.S2CUdpFightActionResult.Builder sFightActionResult = UdpBattle.S2CUdpFightActionResult.newBuilder();
		if (allTargets != null && allTargets.size() > 0) {
			for (FighterInfo info : allTargets) {
				sFightActionResult.addHittargets(info.toProtocol());
			}
		}

		UseSkillDelay.UseSkillResult useSkillResult = new UseSkillDelay.UseSkillResult();
		sFightActionResult.setOpfighter(PCommon.FighterInfo.newBuilder().setFightertype(opFighter.getFighterType())
				.setDataid(opFighter.getUniqId()));
		if (mainTarget != null)
			sFightActionResult.setTargetfighter(mainTarget.toProtocol());
		sFightActionResult.setRealskillid(skillId);
		sFightActionResult.setBulletid(bulletId);

		for (ActionResultWrapper acResultWrapper : results) {
			ActionResult result = acResultWrapper.getResult();
			// A wrapper with a null result is skipped entirely, so its roles are not added to
			// notifyRoles either.
			if (result == null)
				continue;
			Set<Long> roles = acResultWrapper.getRoles();
			if (roles != null) {
				useSkillResult.notifyRoles.addAll(roles);
			}
			sFightActionResult.addResults(result.toProtocol());

		}

		useSkillResult.snd = sFightActionResult.build();

		if (!isInstanceResult) {
			Onlines.getInstance().send(useSkillResult.notifyRoles,
					ProtocolPack.pack(30021, useSkillResult.snd));
		} else {
			return useSkillResult;
		}

		return null;
	}

}
