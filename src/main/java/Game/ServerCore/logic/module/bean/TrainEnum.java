/*
 * Groups training constants in two nested holders. TrainType codes 1 to 6 name the kind of
 * training. TrainFightType codes 1 and 2 split active skills from passive skills.
 */
package Game.ServerCore.logic.module.bean;

public class TrainEnum {
	
	/**
	 * 
	 * 训练类型
	 */
	public static class TrainType {
		
		public static final int TRAIN_SKILL_TYPE = 1;	//技能训练
		public static final int TRAIN_SMALL_WEAPON_TYPE = 2;	//小武器种类训练
		public static final int TRAIN_HEAVY_WEAPON_TYPE = 3;	//重武器种类训练
		public static final int TRAIN_ATRILLERY_TYPE = 4;	//攻城炮种类训练
		public static final int TRAIN_CARRY_TYPE = 5;	//搬运训练
		public static final int TRAIN_ASSIST_TYPE = 6;	//援护训练

	}
	
	/**
	 * 
	 * 训练类型
	 */
	public static class TrainFightType {
		
		public static final int ACTIVE_SKILL = 1;	//主动技能
		public static final int PASSIVE_SKILL = 2;	//被动技能

	}
}
