/*
 * Starts a scheduled activity when its timer fires. Before calling start(), any pending reminder
 * futures are cancelled so that no reminder goes out after the activity has begun. A weekly
 * period, if one is set, resets the activity's start and end times to the moment of firing.
 */
package Game.LobbyServer.logic.activity;

import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class ActivityStartThread extends DisruptorTimerTask{

    private final int id;
    /**
     * Zero until setWeeklyPeriod is called, which leaves the activity's configured times
     * untouched.
     */
    private long weeklyPeriod;

    public ActivityStartThread(int id, long delayMills, long period, int count)
    {
        super(delayMills,period,count);
        this.id=id;
    }
    public ActivityStartThread(int id, long delayMills)
    {
        // Uses the delay as the period as well, with a count argument of 1.
        super(delayMills,delayMills,1);
        this.id=id;
    }
    public ActivityStartThread(int id, long delayMills, long period)
    {
        super(delayMills,period);
        this.id=id;
    }

    public long getWeeklyPeriod() {
        return weeklyPeriod;
    }

    public void setWeeklyPeriod(long weeklyPeriod) {
        this.weeklyPeriod = weeklyPeriod;
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    protected void onTime() {
        AbstractScheduledActivity activity = ActivityManager.getActivitymap().get(id);
        try {
            if (activity != null) {
                // With a weekly period of 604800000 ms, an activity fired at time T gets start T
                // and end T+604800000.
                if(weeklyPeriod>0){
                    Long curTime = System.currentTimeMillis();
                    activity.setActivityStartTime(curTime);
                    activity.setActivityEndTime(curTime+weeklyPeriod);
                }
                if(activity.remindMsgFuture!=null){
                    // Passing true lets cancel interrupt the reminder task if it is already
                    // running.
                    activity.remindMsgFuture.cancel(true);
                }
                if(activity.remindInstance!=null && activity.remindInstance.remindMsgFuture!=null){
                    activity.remindInstance.remindMsgFuture.cancel(true);
                }
                activity.start();
            }
        }
        catch (Exception ex)
        {
            IScheduledActivity.logger.error("Exception happened when starting activity:"+id,ex);
        }
    }

}
