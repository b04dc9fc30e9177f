/*
 * Parses activity shop config into lookup tables: recharge gift items by gift id, pay shop pack
 * items by shop id plus shop ids per tab, and supply box random groups A/B/C by box id. init
 * builds each table in a local map and assigns it once done, then calls initSupply; reload reruns
 * init. getTabIds and getPackItems return null for unknown keys.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.activity.shop.PayShopModel;
import Game.ServerCore.logic.data.activity.shop.RechargeGiftModel;
import Game.ServerCore.logic.data.activity.shop.SupplyBoxModel;
import Game.ServerCore.logic.module.bean.BaseItemBean;
import Game.ServerCore.logic.module.bean.SupplyRandomGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityModule implements ModuleInterface {

	public static final String MODULE_NAME = "activity";
	
	/*充值礼包*/
	public  Map<Integer,Map<Integer,Integer>> rechargeGiftItemMap;
	/*充值商店*/
	public  Map<Integer,Map<Integer,Integer>> payShopItemMap;
	/**
	 * Tab number to shop ids in config iteration order; key 0 also collects every best seller
	 * (BestSell 1), so such an id is listed under both 0 and its own Tab.
	 */
	private Map<Integer,List<Integer>> tab2IdMap;
	
	/**
	 * Keys of the inner supply box map, one per random item column.
	 */
	public static final int GROUP_A = 1;
	public static final int GROUP_B = 2;
	public static final int GROUP_C = 3;
	/*补给箱*/
	public  Map<Integer,Map<Integer,SupplyRandomGroup>> supplyBoxRandomMap;
	@Override
	public void exit() {
		rechargeGiftItemMap.clear();
		payShopItemMap.clear();
		supplyBoxRandomMap.clear();
		tab2IdMap.clear();
	}

	@Override
	public void init() throws Exception {
		 Map<Integer,Map<Integer,Integer>> tempRechargeGiftItemMap = new HashMap<>();
		 for(RechargeGiftModel model : ConfigManager.getInstance().getConf(RechargeGiftModel.class).values()){
			Map<Integer,Integer> map = new HashMap<>();
			// Empty or '0' means no gift items, so such ids get no entry and lookups on them
			// return null.
			if(StringUtil.isEmpty(model.GiftItem) || model.GiftItem.equals("0")){
				continue;
			}
			// Format is 'itemId;count' pairs joined by ':'. For example '101;2:205;1' gives
			// {101=2, 205=1}. A repeated item id keeps the last count, and a pair without ';'
			// throws an index exception.
			String[] arr = model.GiftItem.trim().split(":");
			for(int i = 0;i < arr.length;i++){
				String[] val = arr[i].split(";");
				map.put(Integer.parseInt(val[0]),Integer.parseInt(val[1]));
			}
			tempRechargeGiftItemMap.put(model.id,map);
		}
		 rechargeGiftItemMap = tempRechargeGiftItemMap;
		 
		 Map<Integer,Map<Integer,Integer>> tempPayShopItemMap = new HashMap<>();
		 Map<Integer,List<Integer>> tempTab2IdMap = new HashMap<>();
		 for(PayShopModel model : ConfigManager.getInstance().getConf(PayShopModel.class).values()){
			Map<Integer,Integer> map = new HashMap<>();
			// A shop row without pack items is still indexed by tab below, but it has no pack item
			// entry.
			if(!StringUtil.isEmpty(model.PackItem) && !model.PackItem.equals("0")){
				String[] arr = model.PackItem.trim().split(":");
				for(int i = 0;i < arr.length;i++){
					String[] val = arr[i].split(";");
					map.put(Integer.parseInt(val[0]),Integer.parseInt(val[1]));
				}
				tempPayShopItemMap.put(model.id,map);
			}
			
			if(model.BestSell == 1){
				List<Integer> sellWell = tempTab2IdMap.get(0);
				if(sellWell == null){
					sellWell = new ArrayList<>();
					tempTab2IdMap.put(0,sellWell);
				}
				sellWell.add(model.id);
			}
			List<Integer> tabIds = tempTab2IdMap.get(model.Tab);
			if(tabIds == null){
				tabIds = new ArrayList<>();
				tempTab2IdMap.put(model.Tab,tabIds);
			}
			tabIds.add(model.id);
		}
		 payShopItemMap = tempPayShopItemMap;
		 tab2IdMap = tempTab2IdMap;
		 // initSupply replaces its own table last, so an exception there leaves the gift and shop
		 // tables already replaced.
		 initSupply();
	}
	
	public List<Integer> getTabIds(int tab) {
		return tab2IdMap.get(tab);
	}

	public Map<Integer,Integer> getPackItems(int id) {
		return payShopItemMap.get(id);
	}
	/**
	 * Each box gets an inner map even when all three columns are empty or '0', so such a box maps
	 * to an empty map rather than being absent.
	 */
	private void initSupply(){
		 Map<Integer,Map<Integer,SupplyRandomGroup>> tempSupplyBoxRandomMap = new HashMap<>();
		 for(SupplyBoxModel model : ConfigManager.getInstance().getConf(SupplyBoxModel.class).values()){
		 	Map<Integer,SupplyRandomGroup> map = new HashMap<>();
		 	//解析 a
		 	if(!StringUtil.isEmpty(model.RandItemsA) && !model.RandItemsA.equals("0")){
				SupplyRandomGroup group = new SupplyRandomGroup();
				group.limitCount = model.CountA;
				// Entries are 'itemId#weight#count' separated by ';'. For example '7#30#2;8#70#1'
				// yields two items with weights 30 and 70. limitCount comes from the matching
				// Count column, and an entry with fewer than three parts throws.
				String[] arr = model.RandItemsA.trim().split(";");
				for(String str : arr){
					String[] itemArr = str.split("#");
					BaseItemBean item = new BaseItemBean();
					item.setItemId(Integer.parseInt(itemArr[0]));
					item.setWeightValue(Integer.parseInt(itemArr[1]));
					item.setItemNum(Integer.parseInt(itemArr[2]));
					group.list.add(item);
				}
				map.put(GROUP_A,group);
			}
			//解析b
			if(!StringUtil.isEmpty(model.RandItemsB) && !model.RandItemsB.equals("0")){
				SupplyRandomGroup group = new SupplyRandomGroup();
				group.limitCount = model.CountB;
				String[] arr = model.RandItemsB.trim().split(";");
				for(String str : arr){
					String[] itemArr = str.split("#");
					BaseItemBean item = new BaseItemBean();
					item.setItemId(Integer.parseInt(itemArr[0]));
					item.setWeightValue(Integer.parseInt(itemArr[1]));
					item.setItemNum(Integer.parseInt(itemArr[2]));
					group.list.add(item);
				}
				map.put(GROUP_B,group);
			}
			//解析c
			if(!StringUtil.isEmpty(model.RandItemsC) && !model.RandItemsC.equals("0")){
				SupplyRandomGroup group = new SupplyRandomGroup();
				group.limitCount = model.CountC;
				String[] arr = model.RandItemsC.trim().split(";");
				for(String str : arr){
					String[] itemArr = str.split("#");
					BaseItemBean item = new BaseItemBean();
					item.setItemId(Integer.parseInt(itemArr[0]));
					item.setWeightValue(Integer.parseInt(itemArr[1]));
					item.setItemNum(Integer.parseInt(itemArr[2]));
					group.list.add(item);
				}
				map.put(GROUP_C,group);
			}
			tempSupplyBoxRandomMap.put(model.id,map);
		}
		supplyBoxRandomMap = tempSupplyBoxRandomMap;
	}
	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

}
