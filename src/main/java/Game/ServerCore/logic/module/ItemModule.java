/*
 * Turns item-related config rows into lookup tables when init runs: chapter reward items by
 * chapter id, activity-duration pairs and resource award expressions by drop-base id, and shop
 * items grouped by player level. Each table is filled in a local map and only then assigned to its
 * field, so reload swaps in whole new maps instead of changing the ones readers hold. getAwardRes
 * is the only query method. The other tables are public fields read directly.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.activity.shop.ShopItemModel;
import Game.ServerCore.logic.data.item.DropBaseModel;
import Game.ServerCore.logic.data.task.ChapterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemModule implements ModuleInterface {

	public static final String MODULE_NAME = "item";
	public Map<Integer, Map<Integer, Integer>> chapterRewardMap;
	public Map<Integer, List<String[]>> dropBaseMap;
	
	public Map<Integer,List<ShopItemModel>> levelShopItemModelMapConfig;
	private Map<Integer, Map<Integer,String>> resAwardExpressMap;

	@Override
	public void exit() {
		chapterRewardMap.clear();
		dropBaseMap.clear();
		levelShopItemModelMapConfig.clear();
		resAwardExpressMap.clear();
	}

	@Override
	public void init() throws Exception {
		Map<Integer, Map<Integer, Integer>> tempChapterRewardMap = new HashMap<Integer, Map<Integer, Integer>>();
		for (ChapterModel model : ConfigManager.getInstance()
				.getConf(ChapterModel.class).values()) {
			Map<Integer, Integer> map = new HashMap<Integer, Integer>();
			// An empty or "0" reward string leaves the chapter out of the map entirely, so callers
			// get null rather than an empty map for it.
			if(StringUtil.isEmpty(model.RewardItems) || model.RewardItems.equals("0")){
				continue;
			}
			// The format is "item:count;item:count", e.g. "1001:5;1002:3" becomes {1001=5,
			// 1002=3}. A repeated item id keeps the last count. A pair without ':' or with a
			// non-number throws and aborts init.
			String[] arr = model.RewardItems.trim().split(";");
			for (int i = 0; i < arr.length; i++) {
				String[] val = arr[i].split(":");
				map.put(Integer.parseInt(val[0]), Integer.parseInt(val[1]));
			}
			tempChapterRewardMap.put(model.id, map);
		}
		this.chapterRewardMap = tempChapterRewardMap;

		Map<Integer, List<String[]>> tempDropBaseMap = new HashMap<Integer, List<String[]>>();
		
		Map<Integer, Map<Integer,String>> tmpResAwardExpressMap = new HashMap<>();
		for (DropBaseModel model : ConfigManager.getInstance().getConf(DropBaseModel.class).values()) {
			// Resource gifts are parsed before the duration check below, so a drop base with no
			// duration still gets its award entries.
			if(model.ResGift.size() > 0){
				Map<Integer,String>  mp = new HashMap<>();
				tmpResAwardExpressMap.put(model.getId(), mp);
				for(String str : model.ResGift){
					// Each entry is "key#text", e.g. "3#abc" maps 3 to "abc". Any segments after a
					// second '#' are dropped.
					String[] arr = str.split("#");
					mp.put(Integer.parseInt(arr[0]), arr[1]);
				}
			}
			
			if(StringUtil.isEmpty(model.ActDuration) || model.ActDuration.equals("0")){
				continue;
			}
			
			String[] arr = model.ActDuration.trim().split(";");
			List<String[]> list = new ArrayList<String[]>();
			for(String str : arr){
				// Only segments with exactly two '#' parts are kept. Others are skipped without
				// error, so a model whose segments all fail still stores an empty list.
				String[] starArr = str.trim().split("#");
				if(starArr.length == 2){
					list.add(starArr);
				}
			}
			
			tempDropBaseMap.put(model.id,list);
		}
		this.dropBaseMap = tempDropBaseMap;
		this.resAwardExpressMap = tmpResAwardExpressMap;
		
		
		Map<Integer, List<ShopItemModel>> tempLevelShopItemModelMapConfig = new HashMap<Integer, List<ShopItemModel>>();
		for (ShopItemModel dmodel : ConfigManager.getInstance().getConf(ShopItemModel.class).values()) {
			// LevelCondition holds an inclusive [min, max] range, and the model is appended to
			// every level in it. For example, [3,5] adds it to levels 3, 4 and 5, while min
			// greater than max adds it nowhere.
			for (int i = dmodel.LevelCondition.get(0); i <= dmodel.LevelCondition.get(1); i++) {
				List<ShopItemModel> list = tempLevelShopItemModelMapConfig.get(i);
				if (list == null) {
					list = new ArrayList<>();
					tempLevelShopItemModelMapConfig.put(i, list);
				}
				list.add(dmodel);
			}
		}
		this.levelShopItemModelMapConfig = tempLevelShopItemModelMapConfig;
	}

    @Override
    public ReloadResult reload() throws Exception {
        // Exceptions from init propagate. Success is reported only when init finishes.
        init();
        return new ReloadResult(true);
    }

	/**
	 * Never returns null. An unknown id gets a fresh empty map, while a known id returns the map
	 * stored in the table itself.
	 */
	public Map<Integer,String> getAwardRes(int awardId){
		Map<Integer,String> res = resAwardExpressMap.get(awardId);
		return res != null ? res : new HashMap<>();
	}
}
