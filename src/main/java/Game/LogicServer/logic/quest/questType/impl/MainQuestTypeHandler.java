/*
 * Accepts every quest in the given list for the player, passing the notice flag through to
 * acceptQuest each time.
 */
package Game.LogicServer.logic.quest.questType.impl;

import Game.LogicServer.logic.quest.questType.BaseQuestTypeHandler;
import Game.ServerCore.logic.data.quest.QuestModel;

import java.util.List;

import xbean.logic.Player;
import xbean.logic.PlayerQuest;

/**
 * 主线
 */
public class MainQuestTypeHandler extends BaseQuestTypeHandler {

	@Override
	public void afterCheckNewAcceptableQuest(Player player,
			PlayerQuest playerQuestBean, List<QuestModel> questIdList,
			boolean isNoticeClient) {
		for (QuestModel questModel : questIdList) {
			acceptQuest(player, playerQuestBean, questModel, isNoticeClient);
		}
	}

}
