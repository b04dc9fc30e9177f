package Game.ServerCore.logic.fight;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.GlobalParamModel;
import Game.ServerCore.logic.data.character.skill.BattleFactorModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.CommonModule;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.EquipColumnPos;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Map;

/**
 * Example: A1=100, E=1, B1=50, K=1, L=100 gives 100 * (1 - 50/150) = 66.67. That is ceiled to 67,
 * randomized by the range, then negated.
 */
public class BattleCalc {

	/**
	 * <b>Description: 攻击计算 </b><br>
	 * DAMAGE = A1 * E * (1 - B1 / (B1 * K + L)) <br>
	 * <p>
	 * <b>参数： </b>
	 * <li>A1 - 攻方攻击力(投掷类武器取另一属性) B1 - 守方防御力
	 * <li>E - 攻守类型系数
	 * <li>K - 从常量表中读取的防御常量
	 * <li>L - 从常量表中读取的防御常量 <br>
	 * <b>暴击率 = A2 / (A2 + B3 + C)</b> A2 - 攻方暴击率 C - 暴击常量【从常量表中读取】 B3 - 守方抗暴率
	 * <li>暴击时伤害乘以暴击倍数【从常量表中读取】
	 * <li>最终结果：DAMAGE = (int) Math.ceil(DAMAGE) 按浮动范围随机后转负值
	 * @param skillId 技能id
	 * @param attackType 攻方类型
	 * @param attackerAttrs 攻方属性
	 * @param aimType 守方类型
	 * @param aimAttrs 守方属性
	 * @return
	 */
	public static DamageResult calcDamage(int skillId, int attackType,
			Map<Integer, Float> attackerAttrs, int aimType,
			Map<Integer, Float> aimAttrs) {

		DamageResult rt = new DamageResult();
		boolean isThrow = false;
		// 通过skillId判断是否属于投掷类
		int weaponId = ((SkillModule) ModelMisc.getModule("skill"))
						.getWeaponIdBySkillId(skillId);
		WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class)
						.get(weaponId);
		if (weaponModel != null
				&& weaponModel.EquipPos.contains(EquipColumnPos.THROW)) {
			isThrow = true;
		}
		// Weapons whose EquipPos contains 3 take their attack from attribute 2200 instead of 400.
		int attackAttrType = isThrow ? 2200 : 400;

		// 攻方属性
		// 攻击力
		float attackA = getVal(attackerAttrs, attackAttrType);
		// 暴击率
		float critA = getVal(attackerAttrs, 600);

		// 守方属性
		// 防御力
		float defenceB = getVal(aimAttrs, 500);
		// 抗暴力
		float tenacityB = getVal(aimAttrs, 700);

		// 攻击效果
		float attackDefenceConst = getAttackDefenseFactor(attackType, aimType);

		// 本次伤害
		double damage = 0.0;
		// Each global parameter read below must exist and parse as a float, otherwise the
		// exception propagates to the caller.
		Map<String, GlobalParamModel> globalParamMap = ((CommonModule)ModuleManager.getInstance().getModuleByName("common")).globalMapConfig;
		// 防御常量1
		float K = Float.parseFloat(globalParamMap.get(
				"DefenseConstant1").getValue());
		// 防御常量2
		float L = Float.parseFloat(globalParamMap.get(
				"DefenseConstant2").getValue());
		damage = (attackA * attackDefenceConst * (1 - defenceB
				/ (defenceB * K + L)));

		// 暴击常量
		float critConst = Float.parseFloat(globalParamMap.get(
				"CritConstant").getValue());
		// 暴击率
		float critProbability = critA / (critA + tenacityB + critConst);
		// Chance becomes a weight out of 1000 and is truncated, e.g. 0.2567 gives 256.
		int cirtWeight = (int) (critProbability * 1000);
		boolean crit = Misc.checkRate(1000, cirtWeight);
		if (crit) {
			// 暴击倍数
			float critMultiple = Float.parseFloat(globalParamMap.get(
					"CritMultiple").getValue());
			damage = damage * critMultiple;
			// 暴击标记
			rt.changeType |= 1;
		}

		// 伤害随机浮动范围
		float randRange = Float.parseFloat(globalParamMap.get(
				"ValueRandomRange").getValue());
		int damageInt = (int) Math.ceil(damage);
		// The low factor is kept at 0 or above and the high factor at 1 or above. With randRange
		// 0.1 the factors are 0.9 and 1.1.
		int realDamage = Misc.randomValue(damageInt, Math.max(0, 1 - randRange), Math.max(1, 1 + randRange));
		// Damage is always returned as a negative value.
		rt.damage = realDamage * -1;
		return rt;
	}

	/**
	 * A null map, an absent key or a NaN value all read as 0.
	 */
	private static float getVal(Map<Integer, Float> attrs, int type){
		if (attrs == null){
			return 0;
		}
		Float val = attrs.get(type);
		if (val == null || val.isNaN()){
			return 0;
		}
		return val;
	}
	/**
	 * 攻守类型伤害系数
	 * @param attackType 攻方类型
	 * @param defenseType 守方类型
	 * @return
	 */
	private static float getAttackDefenseFactor(int attackType,
			int defenseType) {
		// The factor is 1 when attackType has no BattleFactorModel or defenseType matches no case.
		Double factor = 1.0;
		BattleFactorModel cfg = null;
		cfg = ConfigManager.getInstance().getConf(BattleFactorModel.class).get(attackType);
		if (cfg == null)
			return factor.floatValue();

		switch (defenseType) {
		case FighterDetailType.ROLE: // 玩家
			factor = cfg.getToPlayer();
			break;
		case FighterDetailType.MONSTER: // 怪物
			factor = cfg.getToMonster();
			break;
		case FighterDetailType.CARRIER: // 载具
			factor = cfg.getToCarrier();
			break;
		case FighterDetailType.ARTILLERY: // 火炮
			factor = cfg.getToArtillery();
			break;
		case FighterDetailType.SHELTER: // 防空洞
			factor = cfg.getToShelter();
			break;
		case FighterDetailType.CRUMP:
			factor = cfg.getToCrump();
			break;
		default:
			break;
		}

		return factor.floatValue();
	}

}
