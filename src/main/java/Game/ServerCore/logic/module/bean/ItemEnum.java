package Game.ServerCore.logic.module.bean;

/**
 * Each nested class numbers its codes on its own. GET is 1 for diamonds but 15 for gold, so a code
 * is meaningful only together with its class. ResItemId values 7 and 8 match PlayerCurrencyEnum
 * GOLD and MILITARYMONEY.
 */
public class ItemEnum {
	/** 系统消耗编号(用作货币的物品) */
	public static class ResItemId {
		/** 金币 */
		public static final int GOLD = 7;
		/** 军费 */
		public static final int MILITARY_EXPENDITURE = 8;
		/** 技能点 */
		public static final int SKILL_POINT = 9;
	}

	/**
	 * Item types are sparse and not declared in ascending order: COLLECTION_TOOL 22 comes after
	 * EXP_ITEM 24. GOLD_ITEM 18 is an item type, not the gold item id 7 in ResItemId.
	 */
	public static class ItemType {
		/** 防具 */
		public static final int EQUIPMENT = 4;
		/** 武器 */
		public static final int WEAPON = 5;
		/** 召唤物品 */
		public static final int SUMMON_GOOD = 7;
		/** 食物 */
		public static final int FOOD = 10;
		/** 饮料 */
		public static final int DRINK = 11;
		/** 药剂 */
		public static final int DRUG = 12;
		/** 建筑 */
		public static final int BUILDING = 14;
		/** 礼包 */
		public static final int GIFT = 17;
		/** 金币 */
		public static final int GOLD_ITEM = 18;
		/** 补给箱子 */
		public static final int SUPPLY_BOX = 19;
		/** 经验道具(包括经验包、经验卡) */
		public static final int EXP_ITEM = 24;
		/** 采集工具 */
		public static final int COLLECTION_TOOL = 22;

	}

	/**
	 * Parameter kinds run from 1 to 7 with no gaps; 0 is not a valid parameter kind.
	 */
	public static class ItemParamType {
		/** 制作所需要燃料 */
		public static final int MAKING_FUEL = 1;
		/** 汽油 */
		public static final int GASOLINE = 2;
		/** 宠物粮 */
		public static final int DOG_FOOD = 3;
		/** 礼包掉落ID */
		public static final int GIFT_DROP_ID = 4;
		/** 游戏内货币值 */
		public static final int GOLD_VALUE = 5;
		/** 坦克涂装 */
		public static final int CARRIER_PAINTING = 6;
		/** 员工工具 */
		public static final int WORKER_TOOL = 7;

	}

	/**
	 * The stored bind states are only 0 and 1.
	 */
	public static class ItemBindState {
		/**
		 * The value -1 lies outside the stored states, so it cannot be confused with either of
		 * them when passed as a bind filter.
		 */
		public static final int IGNORE_BIND = -1;
		public static final int NO_BIND = 0;
		public static final int BIND = 1;
	}

	/** 物品来源编号 */
	public static class ItemActionSourceType {
		/** 落地 */
		public static final int TAKE_DOWN = 0;
		/** 获得 */
		public static final int GET = 1;
		/** 消耗 */
		public static final int COST = 2;
		/** 丢弃 */
		public static final int THROW = 3;
		/** 拆解*/
		public static final int BREAKEN = 4;
		/** 出售市场*/
		public static final int SELLMARKET = 5;
		/** 死亡掉落 */
		public static final int DEATH_DROP = 6;
		/** 打劫 */
		public static final int ROBBERY = 7;
		/** 捐献 */
		public static final int COST_DONATION = 8;
		/** 家族商店获得 */
		public static final int GET_GENTES_SHOP = 9;
		/** 结婚庆典 */
		public static final int GET_FESTIVAL_MARKETEER = 10;
		/** 拆分 */
		public static final int SPLIT = 11;
		/** 换弹*/
		public static final int CHANGE_AMMO = 12;
		/** 退弹*/
		public static final int RETURN_BULLET = 13;
		/** 治疗 */
		public static final int TREAT_DEBUFF = 14;
		/** 仓库转背包 */
		public static final int RES_BAG_2_BAG = 15;

		/** 放置到员工采集背包*/
		public static final int PUT_WORKER_TOOLS = 16;
		/** 员工拾取 */
		public static final int WORKER_PICK_ITEM = 17;
		/** UI造价 */
		public static final int OPT_UI_COST = 18;
		/** 战斗消耗*/
		public static final int BATTLE_COST = 19;
		/** 背包整理*/
		public static final int ARRANGEMENT_BAG = 20;
		/**
		 * 添加建筑物材料
		 */
		public static final int ADD_BUILDING_MATERIAL = 21;
		/** 市场购买*/
		public static final int BUY_SHOP = 22;

		/**生产设备制造*/
		public static final int MAKING_COST = 23;

		/** 任务提交奖励*/
		public static final int QUEST_SUBMIT_REWARD = 24;
		/** 生产设备取消*/
		public static final int CANCEL_MAKING = 25;
		/** 生产设备获取*/
		public static final int MAKING_GET = 26;
	}

	/** 仓库兑换类型 */
	public static class ItemExchangeType {
		/** 取到家里 */
		public static final int TAKE_TO_DEPOT = 1;
		/** 存到背包 */
		public static final int TAKEN_TO_BAG = 2;
	}

	/** 金币来源编号 */
	public static class GoldActionType {
		/** 从物品获得 */
		public static final int ITEM_ACHIVE = 1;
		/** 充值 */
		public static final int RECHARGE = 2;
		/** 黑市卖 */
		public static final int BLACK_MARKET_SELL = 3;
		/** 购买体力 */
		public static final int BUY_POWER = 4;
		/** 快速睡眠 */
		public static final int FAST_SLEEP = 5;
		/** 快速建造 */
		public static final int FAST_MAKING = 6;

		/** 创建消耗 */
		public static final int CREATE_COST = 7;
		/** 重置技能点消耗 */
		public static final int REST_SKILL_POINT = 8;
		/** 购买市场 */
		public static final int BUY_MARKET = 9;
		/** 员工升级消耗 */
		public static final int WORKER_LEVEL_UP = 10;
		/** 解雇员工 */
		public static final int WORKER_FIRE = 11;
		/** 锻炼等级每次升级自动消耗 */
		public static final int TRAIN_LEVEL_UP = 12;
		/** 货币兑换消耗 */
		public static final int CONVERSION_COST = 13;
		/** 复活获得 */
		public static final int REVIVE = 14;
		/** 获得 */
		public static final int GET = 15;
		/** 消耗 */
		public static final int COST = 16;
		/** 解锁图纸 */
		public static final int UNLOCK_DRAWING = 17;
	}

	/** 钻石来源编号 */
	public static class DiamondActionType {
		/** 获得 */
		public static final int GET = 1;
		/** 打怪掉落 */
		public static final int DROP_GET = 2;
		/** 邮件附件获得 */
		public static final int EMAIL_GET = 3;
		/** 花费 */
		public static final int COST = 4;
		/** 复活消耗 */
		public static final int REVIVE_COST = 5;
		/** 制作消耗 */
		public static final int MAKING_COST = 6;
		/** 训练等级提升消耗 */
		public static final int TRAIN_LEVEL_UP_COST = 7;
		/** 市场消耗 */
		public static final int SHOP_COST = 8;
		/** 钻石充值*/
		public static final int RECHARGE = 9;

	}

	/** 荣誉来源编号 */
	public static class HonorActionType {
		/** 获得 */
		public static final int GET = 1;
		/** 打怪掉落 */
		public static final int DROP_GET = 2;
	}

	/** 载具穿着装备类型编号 */
	public static class WearEquipType {
		/**
		 * Unlike most code groups here, this one starts at 0.
		 */
		public static final int ANTITANK_GRENADE = 0;
	}
}
