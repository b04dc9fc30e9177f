/*
 * Thread event that runs the strict battle-engine step for every dynamic scene on its map thread,
 * sharing one current time per pass. Any throwable is logged and swallowed, so a failing scene
 * ends this pass without reaching the caller.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneStrictTick extends ThreadEvent {
    private static final Logger logger = LoggerFactory.getLogger(SceneStrictTick.class);

    public SceneStrictTick(int threadIndex) {
        super(threadIndex);
    }

    @Override
    public void execute() throws Throwable {
        try {
            MapThread thread = BattleThreadManager.getInstance().getMapThreadById(threadIndex);
            // Returns quietly when the thread index is not registered.
            if (thread == null) return;
            long now = System.currentTimeMillis();
            for (Scene scene : thread.getSceneManager().getAllDynamicScenes()) {
                scene.getBattleEngine().strictExec(now);
            }
        } catch (Throwable th) {
            logger.error("scene tick error ...", th);
        }
    }
}
