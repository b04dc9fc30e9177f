/*
 * Singleton that routes a thread event to the map thread whose id the event carries, handing it
 * over through put. Events for an unregistered thread id are silently dropped.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;

public class SceneEventDispatcher {
    private static SceneEventDispatcher instance = new SceneEventDispatcher();

    private SceneEventDispatcher() {
    }

    public static SceneEventDispatcher getInstance() {
        return instance;
    }
    
    public void dispatch(ThreadEvent event) {
        MapThread thread = BattleThreadManager.getInstance().getMapThreadById(event.getThreadId());
        if(thread == null) return;
        thread.getThread().put(event);
    }
}
