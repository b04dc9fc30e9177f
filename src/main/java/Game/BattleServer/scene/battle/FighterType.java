/*
 * Byte codes telling fighter kinds apart: role, monster, NPC and COLLECT_RES.
 */
package Game.BattleServer.scene.battle;

public class FighterType {
	public static final byte FIGHTER_ROLE = 1;
	public static final byte FIGHTER_MONSTER = 2;
	public static final byte FIGHTER_NPC = 3;	
	public static final byte COLLECT_RES = 4;
}
