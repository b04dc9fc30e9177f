/*
 * A HashMap from byte keys to untyped values, holding optional per-monster data under the constant
 * keys below. Callers must cast each value to the type that was stored under its key.
 */
package Game.BattleServer.scene.movable;

import java.util.HashMap;

public class MonsterExtData extends HashMap<Byte, Object> {

	private static final long serialVersionUID = -6207356430303499034L;
	
	public static final byte KEY_IS_SLEEP = 1;
	public static final byte KEY_SRL_IN_MAP = 2;
	public static final byte KEY_WAYPOINTS = 3;
	public static final byte KEY_PLAY_DEATH_ACT_WHILE_TIMEOUT = 4;
	public static final byte KEY_IS_SUMMON_MONSTER = 5;
	public static final byte KEY_DIRECT_OP_FIGHTER = 6;
	public static final byte KEY_SPECIAL_ID = 7;
	public static final byte KEY_SPECIAL_KEY = 8;
	
}
