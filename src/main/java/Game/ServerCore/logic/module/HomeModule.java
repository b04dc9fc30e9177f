/*
 * Parses home config strings into item-count maps: building materials per building id, recipe
 * inputs per produce id, tank repair materials per tank id, and mastery gains per produce id. Each
 * table is built locally and then assigned. The separators differ by table. Building items use
 * "id#count". Recipe inputs and repair materials use ':' between entries and ';' inside them.
 * Mastery uses the reverse, ';' between entries and ':' inside.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.data.home.HomeTankModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomeModule implements ModuleInterface {
	
	public static final String MODULE_NAME = "home";
	
	/**
	 * Building id to material id to count; every building row gets a map, possibly empty.
	 */
	public Map<Integer, Map<Integer, Integer>> buildingMaterialMap;
	public Map<Integer, Map<Integer, Integer>> produceItems; // key-id value-map<NeedItemID, NeedItemCount>
	public Map<Integer, Map<Integer, Integer>> tankRepairItems; //key-id value-map<Repair item id,Repair item count>
	public Map<Integer, Map<Integer, Integer>> produceAddMasteryMap;

	@Override
	public void exit() {
		this.buildingMaterialMap.clear();
		this.produceItems.clear();
		this.tankRepairItems.clear();
	}

	@Override
	public void init() throws Exception {
		Map<Integer, Map<Integer, Integer>> buildingMaterialMap = new HashMap<>();
		for(BuildingModel model : ConfigManager.getInstance().getConf(BuildingModel.class).values()) {
			Map<Integer, Integer> map = new HashMap<>();
			// Each non-empty entry is "itemId#count", for example "3001#20"; an entry without '#'
			// throws.
			for(String str : model.BuildItem) {
				if(!StringUtil.isEmpty(str)) {
					String[] arr = str.trim().split("#");
					map.put(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
				}
			}
			buildingMaterialMap.put(model.id, map);
		}
		this.buildingMaterialMap = buildingMaterialMap;

		Map<Integer, Map<Integer, Integer>> tempProduceItems = new HashMap<>();
		for(HomeBuildingProduceModel model : ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).values()) {
			Map<Integer, Integer> map = new HashMap<>();
			if(!StringUtil.isEmpty(model.NeedItemID) && !model.NeedItemID.equals("0")) {
				// Format "id;count:id;count"; for example "501;2:502;1" gives {501:2, 502:1}.
				// Empty or "0" leaves an empty map, so every produce id still gets an entry.
				String[] arr = model.NeedItemID.trim().split(":");
				for (int i = 0; i < arr.length; i++) {
					String[] val = arr[i].split(";");
					int id = Integer.parseInt(val[0]);
					map.put(id, Integer.parseInt(val[1]));
				}
			}
			tempProduceItems.put(model.id, map);
		}
		this.produceItems = tempProduceItems;

		Map<Integer, Map<Integer, Integer>> tempTankRepairItems = new HashMap<>();
		for(HomeTankModel tankModel : ConfigManager.getInstance().getConf(HomeTankModel.class).values()) {
			// Get-or-create lets rows that share a `getId()` merge into one map, with later counts
			// overwriting earlier ones.
			Map<Integer, Integer> itemMap = tempTankRepairItems.get(tankModel.getId());
			if(itemMap == null) {
				itemMap = new HashMap<>();
				tempTankRepairItems.put(tankModel.getId(), itemMap);
			}

			String strItems = tankModel.getRepairMaterial();
			// A null or blank material string leaves the tank with an empty map.
			if(strItems != null && strItems.trim().length() > 0) {
				String[] itemStr = strItems.split(":");
				for(String itemCount : itemStr) {
					String[] ic = itemCount.split(";");
					Integer itemId = Integer.parseInt(ic[0]);
					Integer count = Integer.parseInt(ic[1]);
					itemMap.put(itemId, count);
				}
			}
		}
		this.tankRepairItems = tempTankRepairItems;

		// Runs last and reads the produce config a second time, so a throw here comes after the
		// other three tables are already replaced.
		produceAddMasteryParse();

	}
	
	/**
	 * Null only for unknown recipe ids; a recipe without inputs gives an empty map.
	 */
	public Map<Integer, Integer> getRecipe(int recipeId) {
		return this.produceItems.get(recipeId);
	}

	public Map<Integer, Integer> getAddMasteryByProduceId(int produceId) {
		// Null for unknown produce ids. A produce row with no mastery string maps to the shared
		// immutable empty map, so callers must not modify the result.
		return this.produceAddMasteryMap.get(produceId);
	}

	@Override
	public ReloadResult reload() throws Exception {
		this.init();
		return new ReloadResult(true);
	}

	public void produceAddMasteryParse() {
		Map<Integer, Map<Integer, Integer>> tempProduceAddMasteryMap = new HashMap<>();
		for (HomeBuildingProduceModel model : ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).values()) {
			Map<Integer, Integer> rewardsMap = parseRewardStr(model.getAddMastery());

			tempProduceAddMasteryMap.put(model.getId(), rewardsMap);
		}
		this.produceAddMasteryMap = tempProduceAddMasteryMap;

	}

	private Map<Integer, Integer> parseRewardStr(String rewardGroupStr) {
		if( rewardGroupStr == null || rewardGroupStr.isEmpty() )
			return Collections.EMPTY_MAP;
		// Format "id:count;id:count"; for example "7:10;8:5" gives {7:10, 8:5}. Entries without a
		// colon are skipped, and non-numeric parts throw `NumberFormatException`.
		String[] rewardStrArray = rewardGroupStr.split(";");
		HashMap<Integer, Integer> rewardMap = new HashMap<>();
		for(String rewardStr : rewardStrArray){
			String[] param = rewardStr.split(":");
			if( param.length>=2 ){
				Integer itemId = Integer.parseInt(param[0]);
				Integer itemNum = Integer.parseInt(param[1]);
				rewardMap.put(itemId, itemNum);
			}
		}
		return rewardMap;

	}

}
