package Game.LogicServer.logic.quest.condition.impl;

import Game.LogicServer.logic.quest.condition.BaseConditionHandler;

/**
 * 默认条件更新器
 *
 */
public class DefaultConditionHandler extends BaseConditionHandler {

}
