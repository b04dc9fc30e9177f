/*
 * Defines the lifecycle contract for scheduled activities and a shared logger, which the timer
 * tasks in this package use for their errors.
 */
package Game.LobbyServer.logic.activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IScheduledActivity {
    public static final Logger logger = LoggerFactory.getLogger(IScheduledActivity.class);
    public boolean start()throws Exception;
    public boolean stop()throws Exception;
    public boolean end(boolean persist, boolean fromRestart)throws Exception;
    /**
     * resume the activity
     * @return the delay time
     * @throws Exception
     */
    public long resume(boolean persist, long lastStartTime,long lastEndTime,long costTime)throws Exception;

}
