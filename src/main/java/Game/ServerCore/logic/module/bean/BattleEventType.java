/*
 * Integer codes 1 to 8 naming battle events such as kills, point control, deaths and resource
 * collection.
 */
package Game.ServerCore.logic.module.bean;

/**
 * These values differ from BasicStatisticsLogConst, where a player kill is 17 rather than 2.
 */
public class BattleEventType {
	/** 杀怪 */
	public static final int KILL_MONSTER = 1;
	/** 击杀玩家 */
	public static final int KILL_PLAYER = 2;
	/** 摧毁防守 */
	public static final int DESTRUCTION_DEFENSE = 3;
	/** 掌控占点 */
	public static final int GENS_BATTLE_OCCUPY_POINT = 4;
	/** 摧毁载具 */
	public static final int GENS_BATTLE_DESTROY_TANK = 5;
	/** 帮派击杀助攻 */
	public static final int GENS_KILL_PALYER_ASSISTS = 6;
	/** 死亡 */
	public static final int GENS_DEATH = 7;
	/** 采集资源 */
	public static final int COLLECTION_RESOURCE = 8;
}
