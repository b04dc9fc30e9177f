/*
 * Maps each player currency to a fixed int code from 1 to 11. getByType scans values() and returns
 * the first constant whose code equals the argument, and it returns null for anything else, for
 * example 0 or 12.
 */
package Game.ServerCore.logic.module.bean;

public enum PlayerCurrencyEnum {
	WOOD(1),//木材

	COTTON(2),//棉花

	IRON(3),//铁矿

	COAL(4),//煤炭

	COPPER(5),//铜矿

	FOOD(6),//农作物


	GOLD(7),//黄金

	MILITARYMONEY(8),//军费

	DECTACTICALPOINT(9),//战术点

	EXP(10),//玩家经验

	HONOR(11),//荣耀

	;

	int currencyType;

	public int getCurrencyType() {
		return currencyType;
	}

	PlayerCurrencyEnum(int currencyType) {
		this.currencyType = currencyType;
	}

	/**
	 * A linear search over 11 constants. Callers must handle the null it returns for an unknown
	 * code.
	 */
	public static PlayerCurrencyEnum getByType(int type) {
		for (PlayerCurrencyEnum pme : PlayerCurrencyEnum.values()) {
			if (pme.getCurrencyType() == type) {
				return pme;
			}
		}
		return null;
	}
}
