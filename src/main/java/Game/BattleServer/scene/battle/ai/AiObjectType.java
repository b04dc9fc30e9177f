/*
 * Byte codes that tell monster AI apart from role AI.
 */
package Game.BattleServer.scene.battle.ai;

public class AiObjectType {
	public static byte MONSTER = 1; // 怪物AI
	public static byte ROLE = 2; // 角色AI
}
