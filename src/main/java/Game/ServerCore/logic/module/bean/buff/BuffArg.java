/*
 * Argument bundle for applying one buff: a buff id fixed at construction, plus mutable target
 * placement, target type, chance and skill id.
 */
package Game.ServerCore.logic.module.bean.buff;

public class BuffArg {

	public BuffArg(int buffId) {
		this.buffId = buffId;
	}

	final public int buffId;

	/** 目标位置，使用常量{@link FightPlacementType} */
	public int layTarget;

	/** 目标类型，来自于技能：目标单位或中心点 */
	public int targetType;

	/** 计算概率 */
	public int percent;
	
	public int skillId;

}
