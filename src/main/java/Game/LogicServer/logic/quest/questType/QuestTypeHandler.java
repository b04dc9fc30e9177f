package Game.LogicServer.logic.quest.questType;

import Game.ServerCore.logic.data.quest.QuestModel;

import java.util.List;

import xbean.logic.Player;
import xbean.logic.PlayerQuest;
import xbean.logic.QuestContainer;

/**
 * 任务类型接口
 *
 */
public interface QuestTypeHandler {

    /**
     * 校验能否接取任务
     *
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     * @return 能否接受任务
     */
    boolean checkIsAcceptQuest(Player player, PlayerQuest playerQuest, QuestModel questModel);

    /**
     * 接取任务
     *
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     * @param isNoticeClient 是否通知客户端
     */
    void acceptQuest(Player player, PlayerQuest playerQuest, QuestModel questModel, boolean isNoticeClient);

    /**
     * 接取任务后
     *
     * @param player       xbean.logic.Player
     * @param playerQuest  xbean.logic.PlayerQuest
     * @param newQuestList 新任务列表
     */
    void afterCheckNewAcceptableQuest(Player player, PlayerQuest playerQuest, List<QuestModel> newQuestList, boolean isPrompt);

    /**
     * 放弃任务
     *
     * @param player         xbean.logic.Player
     * @param questContainer xbean.logic.QuestContainer
     * @param questModel     任务配置表
     */
    void abandonQuest(Player player, QuestContainer questContainer, QuestModel questModel);

    /**
     * 更新条件
     *
     * @param player         xbean.logic.Player
     * @param questContainer xbean.logic.QuestContainer
     * @param questModel     任务配置表
     * @param type           更新类型，任务配置中的conditionType
     * @param conditionId       更新ID，任务配置中的conditionId
     * @param count          更新数量
     */
    void updateCondition(Player player, QuestContainer questContainer, QuestModel questModel, int type, int conditionId, int count);

    /**
     * 提交任务
     *
     * @param player      xbean.logic.Player
     * @param playerQuest xbean.logic.PlayerQuest
     * @param questModel  任务配置表core.logic.data.quest.QuestModel
     */
    void submitQuest(Player player, PlayerQuest playerQuest, QuestModel questModel);


}
