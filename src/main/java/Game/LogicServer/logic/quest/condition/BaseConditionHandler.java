/*
 * Checks whether a reported game event counts toward a quest's condition and adds its count to the
 * quest's stored progress. A caller runs checkIsUpdateCondition first and calls updateCondition
 * only when it returns true. Progress is capped at the configured target. Once the target is
 * reached, the quest moves to state 3 and leaves the container's accepted set.
 */
package Game.LogicServer.logic.quest.condition;

import Game.ServerCore.logic.data.quest.QuestModel;

import java.util.Set;

import xbean.logic.Quest;
import xbean.logic.QuestContainer;

public abstract class BaseConditionHandler implements ConditionHandler {
    @Override
    public boolean checkIsUpdateCondition(Quest quest, QuestModel questModel, int type, int conditionId, int count) {
        // An event must match all three filters: the configured condition type, one of the
        // configured condition ids, and a positive count. Requiring a positive count means
        // progress can only grow.
        if (questModel.getConditionType() != type) {
            return false;
        }
        if (!questModel.getConditionId().contains(conditionId)) {
            return false;
        }
        if (count <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void updateCondition(QuestContainer questContainer, QuestModel questModel, int type, int conditionId, int count) {
        // The quest is looked up again from the container by the configured id, so the change is
        // made on the stored record itself.
        Quest quest = questContainer.getQuestMap().get(questModel.getId());
        // 以下修改的不是基于副本数据，直接修改
        Set<Integer> acceptedSet = questContainer.getAcceptedSet();
        // setConditionTarget：不得大于某个值
        int nowTarget = quest.getConditionTarget() + count;
        // The new progress is capped at the configured target. Example: progress 3 plus count 4
        // against target 5 gives 7, which is stored as 5.
        nowTarget = nowTarget > questModel.getConditionTarget() ? questModel.getConditionTarget() : nowTarget;
        quest.setConditionTarget(nowTarget);
        if (checkConditionAchieve(quest, questModel)) {
            // 如果满足条件直接修改状态为达成条件(3)
            quest.setState(3);
            // Removing the id means the quest is no longer counted among the container's
            // in-progress quests.
            acceptedSet.remove(quest.getQuestId());
        }
    }

    /**
     * 子类重写后可返回false，对任务系统进行拓展
     *
     * @param quest      任务
     * @param questModel 任务数据
     * @return 是否达成条件
     */
    protected boolean checkConditionAchieve(Quest quest, QuestModel questModel) {
        // The default rule is that the quest is achieved once progress is at or above the
        // configured target.
        return quest.getConditionTarget() >= questModel.conditionTarget;
    }



}
