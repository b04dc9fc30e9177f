package Game.ServerCore.logic.util;

/**
 * 商城相关常量
 *
 */
public class ShopConst {
	// 不限购
	public final static int NOT_RESTRICTED_PURCHASE = 0;

	// 每日限购
	public final static int DAY_RESTRICTED_PURCHASE = 1;

	// 每周限购
	public final static int WEEK_RESTRICTED_PURCHASE = 2;

	// 全局限购
	public final static int ALL_RESTRICTED_PURCHASE = 3;

	// 金币购买
	public final static int COST_TYPE_GOLD = 1;

	// 钻石购买
	public final static int COST_TYPE_DIAMOND = 2;

	// 直接软件支付
	public final static int COST_TYPE_CASH = 3;

	// 充值商品的起始id
	public final static int RechargeModelMinId = 0;

	// 充值礼包商品的起始id
	public final static int RechargeGiftModelMinId = 10000;

	// 支付商店商品的起始id
	public final static int PayShopModeMinId = 20000;
}
