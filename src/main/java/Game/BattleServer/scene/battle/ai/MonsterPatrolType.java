/*
 * Int codes for the three ways a monster patrols.
 */
package Game.BattleServer.scene.battle.ai;

public class MonsterPatrolType {
	public static final int RANDOM_RANGE = 1; //区域
	public static final int FIXED_POINT_WARN = 2; //固定点
	public static final int WAY_POINT = 3; //路径点
}
