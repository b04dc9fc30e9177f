package Game.ServerCore.logic.fight;

/**
 * Damage from BattleCalc.calcDamage is negative, and bit 1 of changeType marks a crit.
 */
public class DamageResult {
	/** 伤害 */
	public float damage;

	/** 修改类型 位1表示暴击 */
	public int changeType;
}
