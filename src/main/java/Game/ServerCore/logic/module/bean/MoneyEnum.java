package Game.ServerCore.logic.module.bean;

/**
 * 玩家货币
 */
public class MoneyEnum {
	/** 加钱 */
	public static final int ADD_MONEY = 1;
	/** 扣钱 */
	public static final int COST_MONEY = 2;
	/** 金币 */
	public static final int MONEY_GOLD = 1;
	/** 钻石 */
	public static final int MONEY_DIAMOND = 2;
	/** 物品 */
	public static final int MONEY_ITEM = 4;

}
