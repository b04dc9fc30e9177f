/*
 * Bit flags for whom a skill targets: enemy 1, friends 2, self 4, owner 8, each a separate bit.
 */
package Game.BattleServer.scene.skill;

public class SkillTargetType {
    public static byte SKILL_TYPE_ENEMY = 1;

    public static byte SKILL_TYPE_FRIENDS = 1 << 1;

    public static byte SKILL_TYPE_SELF = 1 << 2;

    public static byte SKILL_TYPE_OWNER = 1 << 3;
}
