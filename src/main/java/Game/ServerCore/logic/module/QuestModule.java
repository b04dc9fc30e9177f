/*
 * Builds a per-quest reward lookup from QuestModel configs. init parses each quest's reward string
 * into an item-id to count map, fills a temporary map and then swaps it in, and reload reruns
 * init.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.quest.QuestModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**任务相关的缓存模块*/
public class QuestModule implements ModuleInterface{
	private static final Logger logger = LoggerFactory.getLogger(QuestModule.class);
	public static final String MODULE_NAME = "quest";
	
	//任务奖励
	private Map<Integer, Map<Integer, Integer>> questRewardMap;
	
	public QuestModule() {
		questRewardMap = new HashMap<>();
	}
	
	/**
	 * 将奖励配置字符串转换为map
	 * @param rewardGroupStr
	 * @return
	 */
	private Map<Integer, Integer> parseRewardStr(String rewardGroupStr) {
		// Quests with no reward string map to an immutable empty map, so callers must not add to
		// the result.
		if (rewardGroupStr == null || rewardGroupStr.isEmpty()) {
			return Collections.emptyMap();
		}
		// Groups are split on '#' and each group on ';', e.g. "1001;5#1002;3" gives {1001=5,
		// 1002=3}; groups with fewer than two fields are skipped and a repeated item id keeps the
		// later count.
		String []rewardStrArray = rewardGroupStr.split("#");
		Map<Integer, Integer> rewardMap = new HashMap<>();
		for (String rewardStr  : rewardStrArray) {
			String []param = rewardStr.split(";");
			if (param.length >= 2) {
				// A non-numeric id or count throws NumberFormatException, which aborts init before
				// the swap.
				Integer itemId = Integer.parseInt(param[0]);
				Integer itemNum = Integer.parseInt(param[1]);
				rewardMap.put(itemId, itemNum);
			}
		}
		return rewardMap;
	}
	
	@Override
	public void exit() {
		questRewardMap.clear();
	}

	@Override
	public void init() throws Exception {
		// 任务奖励
		Map<Integer, Map<Integer, Integer>> tempQuestRewardMap = new HashMap<>();
		TreeMap<Integer, QuestModel> conf = ConfigManager.getInstance().getConf(QuestModel.class);
		for (QuestModel questModel : conf.values()) {
			Map<Integer, Integer> rewardsMap = parseRewardStr(questModel.getRewards());
			tempQuestRewardMap.put(questModel.getId(), rewardsMap);
		}
		// Swapping only after every quest parses means lookups never see a half-built map during
		// reload.
		this.questRewardMap = tempQuestRewardMap;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

	/**根据questId查到奖励map
	 * @param questId
	 * @return
	 */
	public Map<Integer, Integer> findRewardMapByQuestId(int questId) {
		// Returns null for a quest id with no config, but an empty map for a configured quest
		// without rewards.
		return questRewardMap.get(questId);
	}
}
