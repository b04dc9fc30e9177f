/*
 * Declares a class with no fields or methods.
 */
package Game.BattleMonitor.cache;

public class SceneManager {
}
