/*
 * Declares an empty manager class with no fields or methods.
 */
package Game.BattleServer.scene.manager;

public class TemplateNpcManager {
}
