/*
 * Byte codes 0 to 3 for how a skill tracks targets, from none to a single target with explosion.
 */
package Game.BattleServer.scene.skill;

public class SkillTrackerType {
    public static final byte NON = 0;
    public static final byte SINGLE_TARGET = 1;
    public static final byte MULTIPLY_TARGET = 2;
    public static final byte SINGLE_TARGET_WITH_EXPLODE = 3;
}
