/*
 * Integer codes for cache states: 1 syncing, 2 in battle.
 */
package Game.BattleMonitor.cache;

public class CommonState
{
	public static class CacheState{
		public static int STATE_SYNC = 1; //同步状态
		public static int STATE_IN_BATTLE = 2; // 战斗中
	}

}
