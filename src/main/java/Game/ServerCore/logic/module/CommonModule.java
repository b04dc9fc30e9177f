/*
 * Loads global parameters keyed by their key, derives three integer weights from the
 * GuildwarWeight entry, and groups log exception values into sets by log type. init assigns
 * globalMapConfig before calling initParams, because initParams reads that field. reload reruns
 * init.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.GlobalParamModel;
import Game.ServerCore.logic.data.LogexceptionMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CommonModule implements ModuleInterface {

	public static final String MODULE_NAME = "common";

	public Map<String,GlobalParamModel> globalMapConfig;
	
	/**
	 * Weights parsed from 'k;d;a' in GuildwarWeight, so '3;1;2' sets k=3, d=1 and a=2.
	 */
	public int k;
	public int d;
	public int a;

	public Map<Integer,Set<Integer>> logexceptionMap;


	@Override
	public void exit() {
		globalMapConfig.clear();
	}

	@Override
	public void init() throws Exception {
		Map<String, GlobalParamModel> tempGlobalMapConfig = new HashMap<>();
		for(GlobalParamModel cmodel : ConfigManager.getInstance().getConf(GlobalParamModel.class).values()){
			String key = cmodel.getKey();
			tempGlobalMapConfig.put(key,cmodel);
		}
		this.globalMapConfig = tempGlobalMapConfig;
		initParams();

		/*解析LOGEXCEPTION*/
		Map<Integer,Set<Integer>> tempLogexceptionMap = new HashMap<Integer,Set<Integer>>();

		Map<Integer,LogexceptionMode> map = ConfigManager.getInstance().getConf(LogexceptionMode.class);
		for(LogexceptionMode dmodel : map.values()){
			// Duplicate values under one log type collapse into one set entry.
			Set<Integer> sets = tempLogexceptionMap.get(dmodel.LogType);
			if(sets == null){
				sets = new HashSet<Integer>();
				tempLogexceptionMap.put(dmodel.LogType, sets);
			}
			sets.add(dmodel.Value);
		}
		this.logexceptionMap = tempLogexceptionMap;
	}
	
	/*解析参数*/
	private void initParams() {
		// A missing GuildwarWeight entry throws on the get, and any count other than three aborts
		// init, leaving logexceptionMap from the previous load.
		String[] args = this.globalMapConfig.get("GuildwarWeight").Value.split(";");
		if(args.length != 3) throw new RuntimeException("guildwar KDA weight error");
		k = Integer.parseInt(args[0]);
		d = Integer.parseInt(args[1]);
		a = Integer.parseInt(args[2]);
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}
}
