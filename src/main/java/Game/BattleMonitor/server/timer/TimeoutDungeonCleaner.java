/*
 * On each interval, on the "main" executor, asks the dungeon manager singleton to clean up
 * dungeons whose creation has timed out.
 */
package Game.BattleMonitor.server.timer;

import Game.BattleMonitor.dungeon.pve.DungeonManager;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class TimeoutDungeonCleaner extends DisruptorTimerTask {

	public TimeoutDungeonCleaner(long intervalMill) {
		super(intervalMill);
	}

	@Override
	public String getExecuteName() {
		return "main";
	}

	@Override
	protected void onTime() {
		DungeonManager.getInstance().cleanTimeoutCreating();
	}

}
