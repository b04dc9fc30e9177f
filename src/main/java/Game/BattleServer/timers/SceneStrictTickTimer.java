/*
 * Every INTERVAL ms, posts a new SceneStrictTick, tagged with its thread id, onto the queue of
 * each registered map thread.
 */
package Game.BattleServer.timers;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.event.SceneStrictTick;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class SceneStrictTickTimer extends DisruptorTimerTask {

    //每隔50ms执行一次
    public static final int INTERVAL = 50;

    public SceneStrictTickTimer(long intervalMill) {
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
            // Ids listed by getAllThreads that no longer map to a MapThread are skipped rather
            // than failing the whole pass.
            if (thread != null) {
                // Each thread gets its own event object carrying its id.
                thread.getThread().put(new SceneStrictTick(threadId));
            }
        }
    }
}
