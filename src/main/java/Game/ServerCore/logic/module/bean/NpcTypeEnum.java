package Game.ServerCore.logic.module.bean;

/**
 * POI列表枚举
 */
public class NpcTypeEnum {
	/** 攻击型NPC坦克召唤点*/
	public static final int ATTACK_TANK_SUMMON = 1;
	/** 防守型NPC坦克召唤点*/
	public static final int DEFENCE_TANK_SUMMON = 2;
	/** 召唤被俘士兵的逻辑*/
	public static final int CAPTIVE_WORKER = 3;
}
