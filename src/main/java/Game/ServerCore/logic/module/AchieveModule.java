/*
 * Builds achievement lookup tables from config: models grouped by AchieveType, one bean per
 * achievement id holding its completion target, and, for models with AchieveParam 2, a map from
 * the first '#' token of FunctionParam to per-type integer values. init fills local maps and
 * assigns the three fields only at the end, so a parse exception midway leaves the previous tables
 * in place. reload just reruns init.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.achieve.AchieveModel;
import Game.ServerCore.logic.module.bean.AchieveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveModule implements ModuleInterface {

	public static final String MODULE_NAME = "achieve";
	
	public Map<Integer,List<AchieveModel>> achieveTypeMap;
	public Map<Integer ,AchieveBean> achieveBeanMap;
	public Map<String,Map<Integer,Integer>> achieveTargetIdSets;
	@Override
	public void init() throws Exception {
		Map<Integer,List<AchieveModel>> achieveTypeMapTemp = new HashMap<Integer,List<AchieveModel>>();
		Map<Integer ,AchieveBean> achieveBeanMapTemp = new HashMap<Integer,AchieveBean>();
		Map<String,Map<Integer,Integer>> achieveTargetIdSetTemp = new HashMap<String,Map<Integer,Integer>>();
		for(AchieveModel model : ConfigManager.getInstance().getConf(AchieveModel.class).values()){
			List<AchieveModel> list = achieveTypeMapTemp.get(model.AchieveType);
			if(list == null){
				list = new ArrayList<AchieveModel>();
				achieveTypeMapTemp.put(model.AchieveType,list);
			}
			list.add(model);
			
			AchieveBean bean = new AchieveBean();
			bean.setId(model.id);
			bean.setTargetCompleteParam(model.getParamValue());
			if(model.AchieveParam == 2){
				String[] strs = model.FunctionParam.split("#");
				// A FunctionParam made only of '#' splits to an empty array; the continue then
				// also skips adding this model's bean, although the model is already in
				// achieveTypeMap.
				if(strs.length <= 0){
					continue;
				}	
				Map<Integer,Integer> map = achieveTargetIdSetTemp.get(strs[0]);
				if(map == null){
					map = new HashMap<Integer,Integer>();
					achieveTargetIdSetTemp.put(strs[0],map);
				}
				// Only 'key#value' with exactly two parts stores a value; a bare 'key' still
				// creates an empty inner map. Example: 'k#5' on type 3 stores 3 -> 5 under 'k'.
				if(strs.length == 2){
					map.put(model.AchieveType, Integer.parseInt(strs[1]));
				}
			}
			achieveBeanMapTemp.put(model.id, bean);
		}
		
		achieveTypeMap = achieveTypeMapTemp;
		achieveBeanMap = achieveBeanMapTemp;
		this.achieveTargetIdSets = achieveTargetIdSetTemp;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

	@Override
	public void exit() {
		achieveTypeMap.clear();
		achieveBeanMap.clear();
		achieveTargetIdSets.clear();
	}

}
