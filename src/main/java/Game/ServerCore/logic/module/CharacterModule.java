/*
 * Precomputes character lookup tables from config: debuff clearing costs, attribute name to id,
 * monster ratio names, death animation times, military rank unlock rewards, mercenary talent
 * unlock tiers, bag weight rows by level and model collider sizes. init assigns each table right
 * after its own section, so an exception later in init leaves earlier tables refreshed and later
 * ones unchanged. The query methods read these tables. checkSkilledUnlock combines config lookups
 * with unlockMap, and the two parse methods turn 'name=value;...' strings into attribute id maps
 * through getAttrId.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.character.AttrDefineModel;
import Game.ServerCore.logic.data.character.ModelAnimationModel;
import Game.ServerCore.logic.data.character.ModelModel;
import Game.ServerCore.logic.data.character.PlayerHonerLevelModel;
import Game.ServerCore.logic.data.character.buff.DeBuffModel;
import Game.ServerCore.logic.data.character.monster.BagWeightLevelModel;
import Game.ServerCore.logic.data.character.monster.SkilledModel;
import Game.ServerCore.logic.module.bean.ModelBean;
import Game.ServerCore.logic.module.bean.SkilledUnlockBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharacterModule implements ModuleInterface {

	public static final String MODULE_NAME = "character";
	private Map<Integer,Map<Integer,Integer>> clearBuffItems;
	private Map<String,Integer> attrDefine2Id;
	private Map<String,String> monsterAttrRatio;
	private Map<Integer,Integer> model2Time;
	private Map<Integer,Map<String,Integer>> honerLevelUnlockRewardMap;	
	/**
	 * Root skill id -> unlock type -> tiers in config order. Each tier's id set is cumulative over
	 * all earlier entries of the same skill, across every type.
	 */
	private Map<Integer,Map<Integer,List<SkilledUnlockBean>>> unlockMap;
	/**
	 * Keyed by each level in [LvMin, LvMax), plus the single key 99999 for the open-ended row.
	 */
	private Map<Integer,BagWeightLevelModel> bagWeightMap;
	
	private Map<Integer,ModelBean> modelMap;
	@Override
	public void exit() {
		clearBuffItems.clear();
		attrDefine2Id.clear();
		monsterAttrRatio.clear();
		honerLevelUnlockRewardMap.clear();
		unlockMap.clear();
		bagWeightMap.clear();
		modelMap.clear();
	}

	@Override
	public void init() throws Exception {
		/* 加载清除buff所需道具 */
		Map<Integer,Map<Integer,Integer>> tempClearBuffItemMap = new HashMap<Integer,Map<Integer,Integer>>();
		for(DeBuffModel deBuffModel : ConfigManager.getInstance().getConf(DeBuffModel.class).values()) {
			// Only TreatmentType 1 debuffs cost items. ConsumItem is 'itemId#count' joined by ';',
			// so '10#2;11#1' gives {10=2, 11=1}.
			if(deBuffModel.TreatmentType == 1) {
				Map<Integer,Integer> map = tempClearBuffItemMap.get(deBuffModel.id);
				if(map == null){
					map = new HashMap<Integer,Integer>();
					tempClearBuffItemMap.put(deBuffModel.id, map);
				}
				
				String[] arr = deBuffModel.ConsumItem.trim().split(";");
				for(String str : arr){
					String[] paramArr = str.split("#");
					int itemId = Integer.parseInt(paramArr[0]);
					int itemNum = Integer.parseInt(paramArr[1]);
					
					map.put(itemId, itemNum);
				}
			}
		}
		clearBuffItems = tempClearBuffItemMap;
		
		// 属性定义
		Map<String,Integer> tempAttrDefine2Id = new HashMap<String,Integer>();
		Map<String,String> tempMonsterAttrRatio = new HashMap<String,String>();
		for(AttrDefineModel cfg: ConfigManager.getInstance().getConf(AttrDefineModel.class).values()) {
			// The base, absolute and percent name columns all share one key space, so a name
			// reused across rows or columns keeps the id from the last put.
			tempAttrDefine2Id.put(cfg.AttrDefine, cfg.id);
			tempAttrDefine2Id.put(cfg.AttrAblDefine, cfg.AttrAblId);
			tempAttrDefine2Id.put(cfg.AttrPctDefine, cfg.AttrPctId);
			// Maps a ratio name to its base attribute name; parseMonsterAttrRatio then resolves
			// that name with getAttrId.
			tempMonsterAttrRatio.put(cfg.AttrRatioDefine, cfg.AttrDefine);
		}
		attrDefine2Id = tempAttrDefine2Id;
		this.monsterAttrRatio = tempMonsterAttrRatio;
		
		// 模型死亡时间
		Map<Integer,Integer> tempModel2Time = new HashMap<Integer,Integer>();
		for(ModelAnimationModel cfg: ConfigManager.getInstance().getConf(ModelAnimationModel.class).values()) {
			// Only AnimType 6 rows are stored as death times. Seconds become truncated
			// milliseconds, so 1.25 becomes 1250.
			if(cfg.AnimType == 6 ) {
				tempModel2Time.put(cfg.CfgId, (int)(cfg.AnimTime*1000.0));
						
			}
		}
		model2Time = tempModel2Time;
		
		/*军衔 */
		Map<Integer, Map<String, Integer>> honerLevelUnlockRewardMapTemp = new HashMap<>();
		for (PlayerHonerLevelModel model : ConfigManager.getInstance().getConf(PlayerHonerLevelModel.class).values()) {
			Map<String, Integer> map = new HashMap<>();
			for (String str : model.getUnlockReward()) {
				// Each reward string is 'key#value'; a repeated key keeps the last value.
				map.put(str.split("#")[0], Integer.parseInt(str.split("#")[1]));
			}
			honerLevelUnlockRewardMapTemp.put(model.id, map);
		}
		this.honerLevelUnlockRewardMap = honerLevelUnlockRewardMapTemp;
		
		/*雇佣兵天赋技能*/
		Map<Integer,Map<Integer,List<SkilledUnlockBean>>> unlockMapTemp = new HashMap<>();
		for (SkilledModel model : ConfigManager.getInstance().getConf(SkilledModel.class).values()) {
			// 雇佣兵天赋技能
			if(model.getRand() != 3){
				continue;
			}
			Map<Integer,List<SkilledUnlockBean>> map = unlockMapTemp.get(model.getId());
			if(map == null){
				map = new HashMap<>();
				unlockMapTemp.put(model.getId(),map);
			}
			Set<Integer> sets = new HashSet<>();
			for(String str : model.getUnlockIDs()){
				String[] strs = str.split(";");
				// Entry format is 'level:type;id#id...'. For example '5:1;101#102' adds a level 5
				// tier for type 1 holding 101, 102 and every id from earlier entries.
				int level = Integer.parseInt(strs[0].split(":")[0]);
				int type = Integer.parseInt(strs[0].split(":")[1]);
				String[] ids = strs[1].split("#");
				Set<Integer> newIds = new HashSet<>();
				for(String id : ids){
					newIds.add(Integer.parseInt(id));
				}
				sets.addAll(newIds);
				List<SkilledUnlockBean> list = map.get(type);
				if(list == null){
					list = new ArrayList<>();
					map.put(type,list);
				}
				SkilledUnlockBean bean = new SkilledUnlockBean();
				bean.setLevel(level);
				bean.setType(type);
				bean.getSets().addAll(sets);
				list.add(bean);
			}
		}
		this.unlockMap = unlockMapTemp;
		
		/* 加载负重等级配置 */
		Map<Integer,BagWeightLevelModel> bagWeightMapTemp = new HashMap<>();
		for(BagWeightLevelModel model : ConfigManager.getInstance().getConf(BagWeightLevelModel.class).values()){
			// The 99999 row is stored only under 99999 and serves as getWeightRatio's fallback.
			// Other rows exclude LvMax itself, so LvMin 10 with LvMax 20 covers levels 10 to 19.
			if(model.getLvMax()==99999) {
				bagWeightMapTemp.put(99999,model);
	        }
	        else {
	        	for(int i=model.getLvMin();i<model.LvMax;i++) {
	        		bagWeightMapTemp.put(i, model);
	        	}
	        }
		}
		bagWeightMap = bagWeightMapTemp;
		
		// 加载模型碰撞盒信息
		Map<Integer,ModelBean> tmpModelMap = new HashMap<Integer,ModelBean>();
		for(ModelModel cfg: ConfigManager.getInstance().getConf(ModelModel.class).values()) {
			// .dat文件中长度，单位米
//				0-长度，x
//				1-高度，y
//				2-宽度，z
			if(cfg.body.size() == 3) {
				ModelBean modelBean = new ModelBean();
				modelBean.id = cfg.id;
				modelBean.halfLength = (int)(cfg.body.get(0) * 1000.0)/2;
				modelBean.halfWidth = (int)(cfg.body.get(2) * 1000.0)/2;
				//偏移，单位米
				if(cfg.offset.size() == 3) {
					modelBean.offsetX =  (int)(cfg.offset.get(0) * 1000.0);
					modelBean.offsetZ =  (int)(cfg.offset.get(2) * 1000.0);
				}
				tmpModelMap.put(cfg.id, modelBean);
			}
		}
		modelMap = tmpModelMap;		
	}

	public ModelBean getModelColliderBean(int modelId) {
		return modelMap.get(modelId);
	}
	/*雇佣兵天赋*/
	public boolean checkSkilledUnlock(int skilledId,int type,int id,int level){
		//判断是否天赋
		SkilledModel model = ConfigManager.getInstance().getConf(SkilledModel.class).get(skilledId);
		if(model == null){
			return false;
		}
		if(model.getRand() != 4){
			return false;
		}
		//解析父技能 一转
		int fid = (int)Math.floor(skilledId / 10);
		SkilledModel fmodel = ConfigManager.getInstance().getConf(SkilledModel.class).get(fid);
		if(fmodel == null){
			return false;
		}
		//解析父技能配置
		Map<Integer,List<SkilledUnlockBean>> map = unlockMap.get(fid);
		if(map == null){
			return false;
		}
		List<SkilledUnlockBean> list = map.get(type);
		if(list == null){
			return false;
		}
		SkilledUnlockBean bean = null;
		// Keeps the last tier whose level is at or below the given level and stops at the first
		// tier above it. With tiers at 1 and 5 and level 3, tier 1 is chosen.
		for(int i = 0;i< list.size();i++){
			SkilledUnlockBean unlockBean = list.get(i);
			if(unlockBean.getLevel() > level){
				break;
			}
			bean = unlockBean;
		}
		if(bean == null){
			return false;
		}
		if(bean.getSets().contains(id)){
			return true;
		}
		return false;
		
	}
	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}
	
	public Map<Integer,Map<Integer,Integer>> getClearBuffItems(){
		return clearBuffItems;
	}
	
	/**
	 * 获取模型死亡动画时间
	 * @param modelId
	 * @return	单位毫秒
	 */
	public int getDeathAnimTime(int modelId) {
		Integer time = model2Time.get(modelId);
		// Unknown models yield 0 ms.
		return time == null ? 0 : time;
	}

	public int getAttrId(String define) {
		Integer attrId = attrDefine2Id.get(define);
		// 0 marks an unknown name; both parse methods skip ids that are not positive.
		return attrId == null ? 0: attrId;
	}
	// 解析效果值
	public Map<Integer, Float> parseEffects(String effectsStr) {
		Map<Integer, Float> effectMap = new HashMap<Integer, Float>();
		if(effectsStr == null || effectsStr.equals("")) {
			return effectMap;
		}
		String[] effectStr = effectsStr.split(";");
		for (int i = 0; i < effectStr.length; i++) {
			String[] parts = effectStr[i].split("=");
			if (parts.length < 2) {
				throw new RuntimeException("Wrong effects str.");
			}
			
			int effectId = getAttrId(parts[0].trim());
			if(effectId > 0) {
				// The value is the raw text after the first '=', trimmed.
				Float effectValue = Float.valueOf(effectStr[i].substring(parts[0].length() + 1).trim());
				Float oldVal = effectMap.get(effectId);
				if(oldVal == null)
					oldVal = 0f;
				if(oldVal+effectValue >= 0.) {
					effectMap.put(effectId, oldVal+effectValue);
				}
			}
		}
		return effectMap;
	}
	
	/**
	 * Same format as parseEffects, but names are ratio names translated through monsterAttrRatio.
	 * Unknown ratio names are skipped, and a repeated attribute keeps its last value instead of
	 * summing.
	 */
	public Map<Integer, Float> parseMonsterAttrRatio(String attrRatio) {
		Map<Integer, Float> attr2Ratio = new HashMap<Integer, Float>();
		if(attrRatio == null || attrRatio.equals("")) {
			return attr2Ratio;
		}
		String[] effectStr = attrRatio.split(";");
		for (int i = 0; i < effectStr.length; i++) {
			String[] parts = effectStr[i].split("=");
			if (parts.length < 2) {
				throw new RuntimeException("Wrong effects str.");
			}
			String attrName = this.monsterAttrRatio.get(parts[0].trim());
			if(attrName == null) {
				continue;
			}
			int effectId = getAttrId(attrName);
			if(effectId > 0) {
				Float effectValue = Float.valueOf(effectStr[i].substring(parts[0].length() + 1).trim());
				attr2Ratio.put(effectId, effectValue);
			}
		}
		return attr2Ratio;
	}
	
	/**
	 * 获得军衔功能解锁奖励
	 * @return 0 未解锁
	 */
	public int getHonerLevelUnlockReward(int militaryLevel, String key) {
		// 0 for an unknown rank or key.
		Map<String,Integer> map = honerLevelUnlockRewardMap.get(militaryLevel);
		if (map != null && map.containsKey(key))
			return map.get(key);
		return 0;
	}
	
	/**
	 * Levels outside every configured range fall back to the 99999 row, and the result is null if
	 * that row is absent.
	 */
	public BagWeightLevelModel getWeightRatio(int ratio) {
        if(bagWeightMap.containsKey(ratio)) {
        	return bagWeightMap.get(ratio);
        }
        else {
        	return bagWeightMap.get(99999);
        }
    }
}
