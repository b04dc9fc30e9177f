package Game.LogicServer.logic.quest.condition;

import Game.ServerCore.logic.data.quest.QuestModel;

import xbean.logic.Quest;
import xbean.logic.QuestContainer;

/**
 * 任务条件接口
 *
 */
public interface ConditionHandler {

    /**
     * 检测是否符合更新条件
     *
     * @param quest      任务数据
     * @param questModel 任务配置
     * @param type       更新类型，任务配置中的conditionType
     * @param conditionId   更新ID，任务配置中的conditionId
     * @param count      更新数量
     * @return true更新, false不更新
     */
    boolean checkIsUpdateCondition(Quest quest, QuestModel questModel, int type, int conditionId, int count);

    /**
     * 更新条件
     *
     * @param questContainer 任务容器
     * @param questModel     任务配置
     * @param intype         更新类型，任务配置中的conditionType
     * @param conditionId       更新ID，任务配置中的conditionId
     * @param count          更新数量
     */
    void updateCondition(QuestContainer questContainer, QuestModel questModel, int intype, int conditionId, int count);


}
