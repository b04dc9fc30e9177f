/*
 * Tracks shop sales volume and turns it into a price change, through a single shared instance.
 * addSellNum adds up counts per mall id under a lock until geTermOfValidityMap takes and clears
 * them. addSaleMap files sale lists under an hour key. getIncrease compares a mall id's counts for
 * the two previous hours, and showSalesVolumesInfo applies the result to a level's configured
 * prices.
 */
package Game.LogicServer.logic.shop;

import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.activity.shop.ShopItemModel;
import Game.ServerCore.logic.module.ItemModule;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PShop;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 商城管理
 * 
 */
public class ShopManager {

	private static ShopManager instance = new ShopManager();

	public static ShopManager getInstance() {
		return instance;
	}

	Lock lock = new ReentrantLock();

	TermOfValidityMap<Integer, Map<Integer, Integer>> saleMap = new TermOfValidityMap<Integer, Map<Integer, Integer>>();

	/**
	 * Sales since the last snapshot, keyed by mall id and guarded by lock.
	 */
	Map<Integer, Integer> currentMap = new HashMap<>();

	public void addSellNum(int mallId, int num) {
		lock.lock();
		try {
			if (currentMap.containsKey(mallId)) {
				currentMap.put(mallId, currentMap.get(mallId) + num);
				return;
			}
			currentMap.put(mallId, num);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Copies and clears the pending counts in one locked step, so a count added afterwards goes
	 * into the next snapshot and none is counted twice.
	 */
	public Map<Integer, Integer> geTermOfValidityMap() {
		lock.lock();
		try {
			Map<Integer, Integer> map = new HashMap<>();
			map.putAll(currentMap);
			currentMap.clear();
			saleMap.checkTime();
			return map;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 添加销售
	 * 
	 * @param hh
	 *            小时
	 * @param saleList
	 */
	public void addSaleMap(int hh, List<PServer.PbSaleItemInfo> saleList) {
		// Counts for an hour that already has data are added to the existing totals, not replaced.
		Map<Integer, Integer> map = saleMap.get(hh);
		if (map == null) {
			map = new HashMap<>();
			saleMap.put(hh, map);
		}
		for (int i = 0; i < saleList.size(); i++) {
			PServer.PbSaleItemInfo si = saleList.get(i);
			int mallId = si.getMallId();
			int saleNum = si.getSaleNum();
			if (map.containsKey(mallId)) {
				map.put(mallId, map.get(mallId) + saleNum);
			} else {
				map.put(mallId, saleNum);
			}
		}
	}

	/**
	 * 获得销量信息
	 * 
	 * @param level
	 * @return
	 */
	public List<PShop.PbShopSalesVolumesInfo> showSalesVolumesInfo(int level) {
		List<PShop.PbShopSalesVolumesInfo> list = new ArrayList<PShop.PbShopSalesVolumesInfo>();

		List<ShopItemModel> shopList = ((ItemModule) ModelMisc
				.getModule("item")).levelShopItemModelMapConfig.get(level);
		if (shopList == null) {
			return list;
		}
		for (int i = 0; i < shopList.size(); i++) {
			ShopItemModel model = shopList.get(i);
			PShop.PbShopSalesVolumesInfo.Builder builder = PShop.PbShopSalesVolumesInfo
					.newBuilder();
			builder.setMallId(model.id);
			int price = model.Price;
			float increase = getIncrease(model.id);

			// Price is raised or lowered by the percentage and rounded up. For example, Price 7
			// with a 10% increase gives 7.7, which becomes 8.
			price = (int) Math.ceil(price + price * increase / 100);

			builder.setRestrictNum(increase);
			builder.setUnitPrice(price);
			list.add(builder.build());
		}
		return list;
	}

	public float getIncrease(int mallId) {
		int history_h_one = TimeUtil.getToDayH(-1);
		int history_h_two = TimeUtil.getToDayH(-2);
		int sale_one = 0;
		int sale_two = 0;
		// 看前两个小时的数据是否存在
		if (saleMap.containsKey(history_h_one)) {
			if (saleMap.get(history_h_one).containsKey(mallId)) {
				sale_one = saleMap.get(history_h_one).get(mallId);
			}
		}
		if (saleMap.containsKey(history_h_two)) {
			if (saleMap.get(history_h_two).containsKey(mallId)) {
				sale_two = saleMap.get(history_h_two).get(mallId);
			}
		}
		// Percentage change of the hour before last to the last hour. For example, 12 after 10
		// gives 20. When both hours are 0 the result is NaN, so 0 is used. A sale after a zero
		// hour gives infinity, which the cap below turns into 20.
		Float increase = ((((float) sale_one / (float) sale_two) - 1.0f) * 100);
		if (Float.isNaN(increase)) {
			increase = 0f;
		}
		if (increase > 20) { // 上下限 ±20
			increase = 20f;
		}
		if (increase < -20) {
			increase = -20f;
		}
		return increase;
	}

}
