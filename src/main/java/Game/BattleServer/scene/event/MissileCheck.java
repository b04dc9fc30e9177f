/*
 * Thread event that, when run, passes one timestamp to the missile check of every dynamic scene on
 * its map thread. Any throwable is printed and swallowed, ending only the current pass.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;

public class MissileCheck extends ThreadEvent {
    public static final int TICK_PERIOD = 250;

    public MissileCheck(int threadIndex) {
        super(threadIndex);
    }

    @Override
    public void execute() {
        try {
            MapThread thread = BattleThreadManager.getInstance().getMapThreadById(threadIndex);
            if (thread == null) return;
            // Taking the time once per pass gives every scene on the thread the same now.
            long now = System.currentTimeMillis();
            for (Scene scene : thread.getSceneManager().getAllDynamicScenes()) {
                scene.getBattleEngine().missileCheck(now);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
}
