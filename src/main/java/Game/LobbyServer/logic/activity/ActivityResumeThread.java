/*
 * Resumes a previously running activity after a restart, using the start time, end time and
 * elapsed time that were saved for it. When the timer fires, the live activity is looked up by id
 * and asked how long it still has to run. A positive answer schedules an ActivityEndThread for
 * that delay. Otherwise the activity's persisted status record is deleted. Any exception is logged
 * and not rethrown.
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

import java.util.concurrent.ScheduledFuture;

import xbean.lobby.ActivityStatus;

public class ActivityResumeThread extends DisruptorTimerTask{

    private final int id;
    private final long lastStartTime;
    private final long lastEndTime;
    private final long costTime;

    public ActivityResumeThread(int id, long delayMills, long period, long lastStartTime, long lastEndTime, long costTime)
    {
        super(delayMills,period);
        this.id=id;
        this.lastStartTime = lastStartTime;
        this.lastEndTime = lastEndTime;
        this.costTime = costTime;

    }

    public ActivityResumeThread(int id, long delayMills, long lastStartTime, long lastEndTime, long costTime)
    {
        // Uses the delay as the period as well, with a count argument of 1.
        super(delayMills,delayMills,1);
        this.id=id;
        this.lastStartTime = lastStartTime;
        this.lastEndTime = lastEndTime;
        this.costTime = costTime;
    }
    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    protected void onTime() {
        // An id missing from the activity map makes this tick do nothing.
        AbstractScheduledActivity activity = ActivityManager.getActivitymap().get(id);
        try {
            if (activity != null) {
                // Passes false as the persist flag; the returned value is the remaining run time.
                // For example, a result of 30000 schedules the end task 30000 ms from now.
                long delay = activity.resume(false,lastStartTime,lastEndTime,costTime);
                if (delay > 0) {
                    //need to resume the activity.
                    ScheduledFuture<?> endFuture=LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityEndThread(id, false,delay));
                    // The end future is kept on the activity object itself.
                    activity.setEndActivityFuture(endFuture);
                }
                else
                {
                    //remove activity
                    ActivityStatus activityStatus=ActivityDataTool.getActivity(id);
                    // The status is removed only if a record exists, but the removal is logged in
                    // both cases.
                    if(activityStatus != null)
                    {
                        ActivityDataTool.removeActivity(id);
                    }
                    IScheduledActivity.logger.info("remove activity.activity id:{}", id);

                }
            }
        }
        catch (Exception ex)
        {
            IScheduledActivity.logger.error("Exception happened when resuming activity:"+id,ex);
        }
    }
}
