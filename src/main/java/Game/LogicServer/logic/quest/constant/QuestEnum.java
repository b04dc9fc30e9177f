package Game.LogicServer.logic.quest.constant;

/**
 * 任务常量
 *
 */
public class QuestEnum {

}
