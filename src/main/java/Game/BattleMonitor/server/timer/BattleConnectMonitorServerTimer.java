/*
 * A periodic task that fires on the executor named "main" at the interval given to its
 * constructor, keeping a reference to the monitor engine service passed in.
 */
package Game.BattleMonitor.server.timer;

import Game.BattleMonitor.BatlleMonitorEnginService;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleConnectMonitorServerTimer extends DisruptorTimerTask {
	private static Logger log = LoggerFactory.getLogger(BattleConnectMonitorServerTimer.class);
	private BatlleMonitorEnginService service;

	public BattleConnectMonitorServerTimer(long intervalMill,BatlleMonitorEnginService service) {
		super(intervalMill);
		this.service=service;
	}

	@Override
	public String getExecuteName() {
		return "main";
	}

	@Override
	protected void onTime() {
	}

}
