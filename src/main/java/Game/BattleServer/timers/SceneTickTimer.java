/*
 * Every INTERVAL ms, posts a new SceneTick, tagged with its thread id, onto the queue of each
 * registered map thread.
 */
package Game.BattleServer.timers;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.event.SceneTick;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class SceneTickTimer extends DisruptorTimerTask {

    //每隔200ms执行一次
    public static final int INTERVAL = 200;

    public SceneTickTimer(long intervalMill) {
        super(intervalMill);
    }

    @Override
    public String getExecuteName() {
        return "common";
    }

    @Override
    protected void onTime() {
        for (int threadId : BattleThreadManager.getInstance().getAllThreads()) {
            MapThread thread = BattleThreadManager.getInstance().getMapThreadById(threadId);
            // Skips ids that have no MapThread, so one missing thread does not stop ticks to the
            // others.
            if (thread != null) {
                thread.getThread().put(new SceneTick(threadId));
            }
        }
    }
}
