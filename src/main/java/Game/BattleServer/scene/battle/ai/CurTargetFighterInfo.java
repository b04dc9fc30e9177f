/*
 * Record of the AI's current target: who it is by fighter type and id, how it was chosen, and an
 * optional skill, where -1 means none.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.FighterInfo;

public class CurTargetFighterInfo {
	public static final byte SOURCE_TYPE_FIND = 1; // 从列表里面查找到的
	public static final byte SOURCE_TYPE_AI = 2; // AI里面设定的
	public static final byte SOURCE_TYPE_SKILLED = 3; // 由某一个技能导致
	
	public FighterInfo fighterInfo;
	public boolean isTowerTarget = false; //是否是炮塔特殊处理
	public byte sourceType;
	public int skillId = -1;
	public int animId = -1;
	
	public CurTargetFighterInfo(FighterInfo fighterInfo, byte sourceType) {
		this.fighterInfo = fighterInfo;
		this.sourceType = sourceType;
	}
}
