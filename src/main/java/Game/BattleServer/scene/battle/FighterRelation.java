package Game.BattleServer.scene.battle;

/**
 * 战斗实体(friendly|)与英雄(my|enemy)之间的关系,仅对多人场景有效.
 * 
 */
public class FighterRelation {
	/**
	 * 自己
	 */
	public static int SELF = 1;
	/**
	 * 只属于自己的佣兵
	 */
	public static int MY_SERVANT = 2;
	/**
	 * 友方非自己的佣兵
	 */
	public static int FRIENDLY_SERVANT = 4;
	/**
	 * 友方非自己的英雄
	 */
	public static int FRIENDLY_PLAYER = 8;
	/**
	 * 自己的英雄
	 */
	public static int MY_MASTER = 16;
	/**
	 * 敌方的英雄
	 */
	public static int ENEMY_PLAYER = 32;
	/**
	 * 敌方的英雄拥有的佣兵
	 */
	public static int ENEMY_SERVANT = 64;
	/**
	 * 敌方的小兵
	 */
	public static int ENEMY_MINIONS = 128;
	/**
	 * 敌方的塔/基地
	 */
	public static int ENEMY_BOSS = 256;
	/**
	 * 友方小兵
	 */
	public static int FRIENDLY_MINIONS = 512;
	/**
	 * 友方的塔/基地
	 */
	public static int FRIENDLY_BOSS = 1024;
	/**
	 * 同盟-友方
	 */
	public static int UNION_MATES = 2048;
	/**
	 * 道具
	 */
	public static int ITEM = 4096;
}
