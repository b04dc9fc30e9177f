/*
 * Byte codes for how a skill picks its target automatically: from the skill's target, none,
 * enemies or friends.
 */
package Game.BattleServer.scene.skill;

public class SkillAutoSelectTargetType {
    public static final byte FROM_SKILL_TARGET = 1;
    public static final byte NON = 2;

    public static final byte FROM_ENEMY = 3;    // 按默认索敌
    public static final byte FROM_FRIENDS = 4;  // 选取最有的友军
}
