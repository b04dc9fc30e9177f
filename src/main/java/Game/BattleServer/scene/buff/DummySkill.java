package Game.BattleServer.scene.buff;

/**
 * 与BUFF相关联的虚假技能 
 */
public class DummySkill {

	/* 被攻击类技能的ID 对应受击效果ID */
	public static final int PLAY_HITTED_ACT_ID = 0;// 播放受击动作的动画效果ID
	public static final int NO_PLAY_HITTED_ACT_ID = 0;// 不播放受击动作的动画效果ID
	/**
	 * -1 marks a skill with no effect.
	 */
	public static final int NO_EFFECT_ID = -1;// 无效果的技能的ID
}
