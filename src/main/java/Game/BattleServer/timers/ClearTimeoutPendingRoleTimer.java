/*
 * On each tick, asks the Onlines singleton to check its pending roles for timeouts.
 */
package Game.BattleServer.timers;

import Game.BattleServer.onlines.Onlines;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearTimeoutPendingRoleTimer extends DisruptorTimerTask {

    private static Logger logger = LoggerFactory.getLogger(ClearTimeoutPendingRoleTimer.class);

    public ClearTimeoutPendingRoleTimer(long intervalMill) {
        super(intervalMill);
    }

    @Override
    public String getExecuteName() {
        return "common";
    }

    @Override
    protected void onTime() {
        // Exceptions from the check are logged here instead of being thrown out of onTime to the
        // timer's caller.
        try {
            Onlines.getInstance().checkPendingTimeout();
        } catch (Exception e) {
            logger.error("clear timeout pending role error", e);
        }
    }
}
