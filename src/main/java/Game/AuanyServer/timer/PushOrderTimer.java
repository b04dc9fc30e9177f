/*
 * A periodic task built on DisruptorTimerTask with an interval in milliseconds, reported under the
 * execution name "recharge".
 */
package Game.AuanyServer.timer;

import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class PushOrderTimer extends DisruptorTimerTask {

	public PushOrderTimer(long intervalMill) {
		super(intervalMill);
	}

	@Override
	public String getExecuteName() {
		return "recharge";
	}

	@Override
	protected void onTime() {
	}
}
