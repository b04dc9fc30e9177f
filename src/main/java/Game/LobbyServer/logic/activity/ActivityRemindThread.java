/*
 * Broadcasts the advance-reminder message for one scheduled activity when its timer fires. The
 * activity's id is kept, and on each tick its configuration is looked up to find which reminder id
 * to broadcast. The future field is public so that other code can store and cancel the scheduled
 * run.
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.logic.data.activity.ScheduledActivityModel;

import java.util.concurrent.Future;

public class ActivityRemindThread extends DisruptorTimerTask{
    public Future<?> remindMsgFuture;
    private int activityId;

    public ActivityRemindThread(int activityId,long delayMills, long period)
    {
        // Passes the delay and period through unchanged; the count-limited superclass constructor
        // is not used here.
        super(delayMills,period);
        this.activityId=activityId;
    }

    public ActivityRemindThread(int activityId,long delayMills)
    {
        // Uses the delay as the period as well, with a count argument of 1.
        super(delayMills,delayMills,1);
        this.activityId=activityId;
    }
    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    protected void onTime() {
        ScheduledActivityModel activityCfg=ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(activityId);//获取活动配置
        // The configured reminder id is broadcast with a null payload.
        SendMessage.broadcast(activityCfg.advanceremindId,null);
    }

}
