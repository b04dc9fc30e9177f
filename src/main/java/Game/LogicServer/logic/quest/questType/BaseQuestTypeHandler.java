/*
 * Runs a player's quest lifecycle: checking whether a quest can be accepted, accepting,
 * abandoning, advancing conditions and submitting. Quests are grouped by quest type into
 * QuestContainers. Each container holds a map from quest id to Quest and an accepted set of
 * in-progress ids. States used here are 2 accepted, 3 condition met, 4 reward received and 5
 * abandoned. Condition updates are handed to the ConditionFactory handler, and a successful submit
 * may chain into accepting the next quest before the rewards are granted.
 */
package Game.LogicServer.logic.quest.questType;

import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.quest.PlayerQuestMessageSend;
import Game.LogicServer.logic.quest.condition.ConditionFactory;
import Game.LogicServer.logic.quest.condition.ConditionHandler;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.logic.data.quest.QuestModel;
import Game.ServerCore.logic.module.QuestModule;

import java.util.Map;

import xbean.logic.Player;
import xbean.logic.PlayerQuest;
import xbean.logic.Quest;
import xbean.logic.QuestContainer;

/**
 * 任务类型基类
 *
 */
public abstract class BaseQuestTypeHandler implements QuestTypeHandler {
    /**
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     * @return 能否接受任务
     */
    @Override
    public boolean checkIsAcceptQuest(Player player, PlayerQuest playerQuest, QuestModel questModel) {
        int questId = questModel.getId();
        // 军衔等级限制
        if (player.getMilitaryLevel() < questModel.getMilitaryLevelLimit()) {
            return false;
        }

        // computeIfAbsent stores an empty container the first time a quest type is seen, so even a
        // rejected check leaves one in the player's data.
        QuestContainer questContainer = playerQuest.getQuestTypeMap().computeIfAbsent(questModel.getQuestType(), key -> new QuestContainer());

        // 已经有该任务且没有被放弃(5)
        Quest quest = questContainer.getQuestMap().get(questId);
        // Any existing state other than 5, including a finished 4, blocks accepting the quest
        // again.
        if (quest != null && quest.getState() != 5) {
            return false;
        }
        // 前置任务
        int preQuestId = questModel.getPreQuestId();
        // A prerequisite id of zero or below means the quest has no prerequisite.
        if (preQuestId > 0) {
            // 前置任务是否存在
            QuestModel preModel = ConfigManager.getInstance().getConf(QuestModel.class).get(preQuestId);
            if (preModel == null) {
                return false;
            }
            // 前置任务是否已经领取(4)
            Quest preQuest = questContainer.getQuestMap().get(preQuestId);
            if (preQuest == null || preQuest.getState() != 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     * @param isNoticeClient 是否通知客户端
     */
    @Override
    public void acceptQuest(Player player, PlayerQuest playerQuest, QuestModel questModel, boolean isNoticeClient) {
        int questId = questModel.getId();
        // Nothing here repeats checkIsAcceptQuest, so callers must run it first. Otherwise an
        // existing state-4 quest would be overwritten by a new record in state 2.
        QuestContainer questContainer = playerQuest.getQuestTypeMap().computeIfAbsent(questModel.getQuestType(), key -> new QuestContainer());
        Quest quest = questContainer.getQuestMap().get(questId);
        // 已被放弃(5)的任务改为已经接取(2)
        if (quest != null && quest.getState() == 5) {
            // The reused record keeps whatever condition progress it already had.
            quest.setState(2);
        } else {
            quest = new Quest();
            quest.setQuestId(questId);
            quest.setState(2);
            questContainer.getQuestMap().put(questId, quest);
        }
        // The id is added in both branches, and the set ignores duplicates.
        questContainer.getAcceptedSet().add(questId);
        // submitQuest passes true here. Passing false lets a caller accept a quest silently.
        if (isNoticeClient) {
            PlayerQuestMessageSend.sendUpdateQuestInfoResponse(player.getPlayerId(), quest);
        }
    }

    /**
     * @param player         xbean.logic.Player
     * @param questContainer xbean.logic.QuestContainer
     * @param questModel     任务配置表
     */
    @Override
    public void abandonQuest(Player player, QuestContainer questContainer, QuestModel questModel) {
        int questId = questModel.getId();
        Quest quest = questContainer.getQuestMap().get(questId);
        if (quest == null) {
            return;
        }
        // The record is deleted rather than set to state 5, so accepting the quest later creates a
        // fresh record.
        questContainer.getQuestMap().remove(questId);
        questContainer.getAcceptedSet().remove(questId);
    }

    /**
     * @param player         xbean.logic.Player
     * @param questContainer xbean.logic.QuestContainer
     * @param questModel     任务配置表
     * @param conditionType     更新类型，任务配置中的conditionType
     * @param conditionId       更新ID，任务配置中的conditionId
     * @param count          更新数量
     */
    @Override
    public void updateCondition(Player player, QuestContainer questContainer, QuestModel questModel, int conditionType, int conditionId, int count) {
        int questId = questModel.getId();
        Quest quest = questContainer.getQuestMap().get(questId);
        // The handler is chosen by the reported condition type, and its check then rejects a quest
        // configured with a different type. Example: a quest with type 8 and ids {101} advances on
        // NPC 101 with count 1, while NPC 102 returns with no update and no message.
        ConditionHandler handler = ConditionFactory.getHandler(conditionType);
        if(!handler.checkIsUpdateCondition(quest, questModel, conditionType, conditionId, count)){
            return;
        }
        handler.updateCondition(questContainer, questModel, conditionType, conditionId, count);
        // The quest object sent is the same map entry the handler just changed, and it is sent
        // whether or not the quest reached state 3.
        PlayerQuestMessageSend.sendUpdateQuestInfoResponse(player.getPlayerId(), quest);
    }

    /**
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     */
    @Override
    public void submitQuest(Player player, PlayerQuest playerQuest, QuestModel questModel) {
        Integer questId = questModel.getId();
        QuestContainer questContainer = playerQuest.getQuestTypeMap().computeIfAbsent(questModel.getQuestType(), key -> new QuestContainer());
        Quest quest = questContainer.getQuestMap().get(questId);
        // 只有达成条件(3)的任务可以提交
        if (quest == null || quest.getState() != 3) {
            return;
        }
        // 已经领取
        quest.setState(4);
        questContainer.getAcceptedSet().remove(questId);
        PlayerQuestMessageSend.sendUpdateQuestInfoResponse(player.getPlayerId(), quest);

        int nextQuestId = questModel.getNextQuestId();
        // If the next id has no config entry, the lookup gives null and no quest is chained.
        QuestModel nextModel = ConfigManager.getInstance().getConf(QuestModel.class).get(nextQuestId);
        // 如果后置任务可以领取了，则领取
        if (nextModel != null && this.checkIsAcceptQuest(player, playerQuest, nextModel)) {
            this.acceptQuest(player, playerQuest, nextModel, true);
        }

        // 领取奖励
        this.receiveReward(player.getPlayerId(), questId);

    }

    /**
     * 领取奖励
     *
     * @param playerId 玩家
     * @param questId  任务id
     */
    private void receiveReward(long playerId, int questId) {
        // The reward map is read from the module registered as "quest", credited to the player
        // through AwardManager, and then reported to the client through BagMessageSend.
        QuestModule module = ModuleManager.getInstance().getModuleByName("quest");
        Map<Integer, Integer> rewardMap = module.findRewardMapByQuestId(questId);
        // 奖励到背包
        AwardManager.getInstance().sendAwardToPlayer(rewardMap, playerId, true);

        BagMessageSend.sendItemAchiveMessage(playerId, rewardMap);
    }
}
