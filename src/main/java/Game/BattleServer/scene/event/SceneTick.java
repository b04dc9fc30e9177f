/*
 * Thread event that runs the battle engine's regular exec for each dynamic scene of its map
 * thread, passing one timestamp taken at the start of the pass.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneTick extends ThreadEvent {
    private static final Logger logger = LoggerFactory.getLogger(SceneTick.class);

    public SceneTick(int threadIndex) {
        super(threadIndex);
    }

    @Override
    public void execute() throws Throwable {
        try {
            MapThread thread = BattleThreadManager.getInstance().getMapThreadById(threadIndex);
            if (thread == null) return;
            long now = System.currentTimeMillis();
            for (Scene scene : thread.getSceneManager().getAllDynamicScenes()) {
                scene.getBattleEngine().exec(now);
            }
        } catch (Throwable th) {
            // A throw from any scene aborts the rest of the loop for this pass. It is logged and
            // not rethrown, although execute declares Throwable.
            logger.error("scene tick error ...", th);
        }
    }
}
