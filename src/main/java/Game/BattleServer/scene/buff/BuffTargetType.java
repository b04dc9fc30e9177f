/*
 * Buff target sides; each constant reuses the matching SkillTargetType value, so buff and skill
 * targets compare equal.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.skill.SkillTargetType;

/**
 * BUFF 附加目标，与技能目标一致。
 */
public class BuffTargetType {
	
	public final static int ENEMY_SIDE = SkillTargetType.SKILL_TYPE_ENEMY;// 指自己的敌方
	public final static int FRIEND_SIDE = SkillTargetType.SKILL_TYPE_FRIENDS;// 指自己的友方
	public final static int SELF = SkillTargetType.SKILL_TYPE_SELF;// 指自己本身
}
