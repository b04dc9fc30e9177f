/*
 * Abstract callback run against a Scene, for example when a DelayEvent fires.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.Scene;

public abstract class SceneBattleEvent {
    public abstract void exec(Scene scene);
}
