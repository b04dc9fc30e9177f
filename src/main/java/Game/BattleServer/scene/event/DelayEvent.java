/*
 * Wrapper that holds a scene battle event until a tick time, then runs it once against a scene.
 * exec marks the wrapper removable before anything else, so a breaked or throwing event is still
 * dropped afterwards. setBreaked suppresses the wrapped event without touching that flag.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.SceneBattleEvent;

public class DelayEvent {
    protected long execTick;
    protected SceneBattleEvent event;
    protected boolean shouldRemove = false;
    protected boolean breaked = false;

    public DelayEvent(long execTick, SceneBattleEvent event) {
        this.execTick = execTick;
        this.event = event;
    }

    public long getExecTick() {
        return execTick;
    }

    public void setExecTick(long execTick) {
        this.execTick = execTick;
    }

    /**
     * Due once the given tick reaches execTick; an equal tick counts as due.
     */
    public boolean shouldExec(long tick) {
        return tick >= execTick;
    }

    public void exec(Scene scene) {
        shouldRemove = true;
        try {
            if (!breaked)
                event.exec(scene);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    public boolean shouldRemove() {
        return shouldRemove;
    }

    public boolean isBreaked() {
        return breaked;
    }

    public void setBreaked(boolean breaked) {
        this.breaked = breaked;
    }
}
