/*
 * Caches task data from chapter configs: the list of all ChapterModel entries and, for a fixed set
 * of completion types, the set of CompleteParameter1 values seen under each. init builds both into
 * temporaries and swaps them in, and reload reruns init. exit clears only the chapter list.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.task.ChapterModel;
import Game.ServerCore.logic.data.task.ChapterTaskModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskModule implements ModuleInterface{

	public static final String MODULE_NAME = "task";
	/**章节列表*/
	public List<ChapterModel> chapterList;
	/**历史任务缓存*/
	public Map<Integer, Set<Integer>> historySetMap;
	
	@Override
	public void exit() {
		this.chapterList.clear();
	}

	@Override
	public void init() throws Exception {
		// 向模块内部输入配置时,首先向临时性变量添加,在该代码块结束时替换内置变量。
		// 额外注意:如果模块内有格式化配置函数调用,务必在该处修改为多线程安全版本。
		List<ChapterModel> tempChapterList = new ArrayList<ChapterModel>();
		Map<Integer,ChapterModel> map = ConfigManager.getInstance().getConf(ChapterModel.class);
		for(ChapterModel dmodel : map.values()){
			// Chapters keep the order in which the config map's values iterate.
			tempChapterList.add(dmodel);
		}
		this.chapterList = tempChapterList;
		
		
		// 按完成类型缓存完成参数
		Map<Integer, Set<Integer>> tempHistorySetMap = new HashMap<Integer, Set<Integer>>();
		for(ChapterTaskModel dmodel : ConfigManager.getInstance().getConf(ChapterTaskModel.class).values()){
			// Only these completion types get an entry; asking historySetMap about any other type
			// gives null.
			if(dmodel.CompleteType == 2 || dmodel.CompleteType == 5
					|| dmodel.CompleteType == 14 || dmodel.CompleteType == 18
					|| dmodel.CompleteType == 19 || dmodel.CompleteType == 3
					|| dmodel.CompleteType == 11 || dmodel.CompleteType == 21
					|| dmodel.CompleteType == 23 || dmodel.CompleteType == 24
					|| dmodel.CompleteType == 25){
				Set<Integer> set = tempHistorySetMap.get(dmodel.CompleteType);
				if(set == null){ 
					set = new HashSet<Integer>();
				}
				// Values collect per type, so tasks of type 2 with parameters 100, 100 and 200
				// give {2=[100, 200]}.
				set.add(dmodel.CompleteParameter1);
				tempHistorySetMap.put(dmodel.CompleteType, set);
			}
		}
		this.historySetMap = tempHistorySetMap;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}
}
