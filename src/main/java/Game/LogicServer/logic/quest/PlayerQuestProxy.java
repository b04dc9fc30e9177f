/*
 * Entry point for a player's quest actions: accepting, abandoning and submitting quests, progress
 * updates, and checks for newly acceptable quests. The constructor loads the player and the
 * player's quest record, and creates and registers an empty record if none exists. Each action
 * looks up the quest's config by id, picks a QuestTypeHandler for the quest's type through
 * QuestTypeFactory, and passes the real work to it, so rules for each type live in the handlers.
 * Some calls hand over the whole PlayerQuest, others only the container for one quest type.
 */
package Game.LogicServer.logic.quest;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.quest.questType.QuestTypeFactory;
import Game.LogicServer.logic.quest.questType.QuestTypeHandler;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.quest.QuestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerquest;

import xbean.logic.Player;
import xbean.logic.PlayerQuest;
import xbean.logic.QuestContainer;

public class PlayerQuestProxy {
    public static Logger logger = LoggerFactory.getLogger(PlayerQuestProxy.class);

    private Player player;
    PlayerQuest playerQuest ;
    public PlayerQuestProxy(long playerId){
        this.player = new PlayerProxy(playerId).getPlayer();
        // The record is created on first use, so the methods below never see a null PlayerQuest.
        this.playerQuest = Playerquest.get(playerId);
        if (playerQuest == null){
            playerQuest = new PlayerQuest();
            Playerquest.add(playerId,playerQuest);
        }
    }

    /**
     * 获取任务信息
     */
    public void sendQuestInfo() {
        // 推送当前所有具备领取的任务id(已完成)
        PlayerQuestMessageSend.sendAllQuestInfoMessage(player.getPlayerId(),playerQuest);
        // 检查是否有新的可接任务
        checkNewAcceptableQuest(true);
    }

    /**
     * 玩家接任务
     */
    public void acceptQuest(int questId){
        QuestModel questModel = ConfigManager.getInstance().getConf(QuestModel.class).get(questId);
        // Unknown quest ids are logged and ignored here, as in the other per-quest methods.
        if (questModel == null) {
            logger.warn("该任务不存在, questId: {}", questId);
            return;
        }

        QuestTypeHandler handler = QuestTypeFactory.getHandler(questModel.getQuestType());
        // 检查是否可以接该任务
        if (handler.checkIsAcceptQuest(player,playerQuest,questModel)) {
            // 接任务
            handler.acceptQuest(player,playerQuest,questModel,true);
        }
    }

    /**
     * 放弃任务
     */
    public void abandonQuest(int questId){
        QuestModel questModel = ConfigManager.getInstance().getConf(QuestModel.class).get(questId);
        if (questModel == null) {
            logger.warn("该任务不存在, questId: {}", questId);
            return;
        }

        // computeIfAbsent creates and stores an empty container when the player has none for this
        // quest type, so the handler always receives a container.
        QuestContainer container = playerQuest.getQuestTypeMap().computeIfAbsent(
                questModel.getQuestType(),key ->new QuestContainer());
        QuestTypeHandler handler = QuestTypeFactory.getHandler(questModel.getQuestType());
        handler.abandonQuest(player,container,questModel);
    }

    /**
     * 更新任务条件
     */
    public void updateCondition(int type, int conditionId, int count){
        // 找出所有已接任务
        Set<Integer> allAcceptedSet = findAllAcceptedSet();
        // 遍历所有的任务
        for (Integer questId : allAcceptedSet) {
            // Each accepted id is processed on its own. After crafting item 7, updateCondition(5,
            // 7, 1) reaches every accepted quest of every type and passes type 5, id 7 and count 1
            // to that quest's type handler.
            updateQuestById(type,conditionId,count,questId);
        }
    }

    private void updateQuestById(int type, int conditionId, int count, int questId) {
        QuestModel questModel = ConfigManager.getInstance().getConf(QuestModel.class).get(questId);
        if (questModel == null) {
            logger.warn("该任务不存在, questId: {}", questId);
            return;
        }
        // As in abandonQuest, a missing type container is created and kept in the record.
        QuestContainer container = playerQuest.getQuestTypeMap().computeIfAbsent(
                questModel.getQuestType(),key ->new QuestContainer());
        QuestTypeHandler handler = QuestTypeFactory.getHandler(questModel.getQuestType());
        handler.updateCondition(player, container, questModel, type, conditionId, count);
    }

    /**
     * Merges the accepted ids of all type containers into a new set, so changes that handlers make
     * to the containers' own sets do not disturb the loop in updateCondition.
     */
    private Set<Integer> findAllAcceptedSet() {
        HashSet<Integer> allAcceptedSet = new HashSet<>();
        playerQuest.getQuestTypeMap().values()
                .forEach(questContainer -> allAcceptedSet.addAll(questContainer.getAcceptedSet()));
        return allAcceptedSet;
    }

    /**
     * 提交任务
     */
    public void submitQuest(int questId) {
        // 根据questId获取任务类型
        QuestModel questModel = ConfigManager.getInstance().getConf(QuestModel.class).get(questId);
        if (questModel == null) {
            logger.warn("该任务不存在, questId: {}", questId);
            return;
        }
        // 根据任务类型获取对应的任务处理器
        QuestTypeHandler handler = QuestTypeFactory.getHandler(questModel.getQuestType());
        // 调用任务处理器的提交方法
        handler.submitQuest(player, playerQuest, questModel);
    }

    /**
     * 军衔变化后检查是否有新的可接任务
     */
    public void checkQuestByMilitaryLevel() {
        // Passes true for isNoticeClient, the same as sendQuestInfo does.
        checkNewAcceptableQuest(true);
    }

    /**
     * 检查是否有新的可接任务
     */
    private void checkNewAcceptableQuest(boolean isNoticeClient) {
        // 遍历所有任务
        TreeMap<Integer, QuestModel> conf = ConfigManager.getInstance().getConf(QuestModel.class);
        // Groups the quests the player may accept now by quest type, so each type handler is
        // called once with its list. Types with no acceptable quest are absent from the map, and
        // their handler is not called.
        Map<Integer, List<QuestModel>> map = new HashMap<>();
        // 检查每个任务是否可以接
        for (QuestModel questModel : conf.values()) {
            QuestTypeHandler handler = QuestTypeFactory.getHandler(questModel.getQuestType());
            // Every configured quest is tested against the handler for its own type.
            if (handler.checkIsAcceptQuest(player, playerQuest, questModel)) {
                List<QuestModel> models = map.computeIfAbsent(questModel.getQuestType(), key -> new ArrayList<>());
                models.add(questModel);
            }
        }

        // 按任务类型通知对应的处理器，刷新新的可接任务
        map.forEach((type, questList) -> {
            QuestTypeHandler typeHandler = QuestTypeFactory.getHandler(type);
            // The list reaches the handler together with the flag that says whether the client
            // should be told.
            typeHandler.afterCheckNewAcceptableQuest(player, playerQuest, questList, isNoticeClient);
        });
    }
}
