package Game.ServerCore.logic.module.bean;

/**
 * 怪物战斗类型
 */
public class MonsterType {
	/** 普通行为 */
	public static final int MONSTER_TYPE_COMMON = 1;
	/** 精英行为 */
	public static final int MONSTER_TYPE_ELITE = 2;
	/** 首领 */
	public static final int MONSTER_TYPE_BOSS = 3;
	/** 炸弹 */
	public static final int MONSTER_TYPE_BOMB = 4;
	/** 机枪塔 */
	public static final int MONSTER_TYPE_MACHINEGUN = 5;
	/** 加农炮塔 */
	public static final int MONSTER_TYPE_ARTILLERY = 6;
	/** 普通破坏物 */
	public static final int MONSTER_TYPE_BREAKABLE = 7;
	/** 会攻击的破坏物 */
	public static final int MONSTER_TYPE_BREAKABLE_ATTACK = 8;
	/** 坦克破坏变模型 */
	public static final int MONSTER_TANK_BROKEN = 9;
	/** 坦克破坏不变模型破坏 */
	public static final int MONSTER_TANK_OFF_MODEL = 10;
}
