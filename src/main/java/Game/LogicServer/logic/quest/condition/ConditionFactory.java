/*
 * Maps condition type numbers to the handler that updates quests for that type. The map is filled
 * once, when the class is first loaded, and is read through static lookups.
 */
package Game.LogicServer.logic.quest.condition;

import Game.LogicServer.logic.quest.condition.impl.DefaultConditionHandler;

import java.util.HashMap;
import java.util.Map;

public class ConditionFactory {

    /**
     * 条件类型与更新条件逻辑map
     */
    private static final Map<Integer, ConditionHandler> HANDLERS = new HashMap<>();

    static {
        // Condition types 1 through 8 each get their own DefaultConditionHandler instance. The two
        // static blocks run in the order they appear.
        HANDLERS.put(1, new DefaultConditionHandler());
    }
    static {
        HANDLERS.put(2, new DefaultConditionHandler());
        HANDLERS.put(3, new DefaultConditionHandler());
        HANDLERS.put(4, new DefaultConditionHandler());
        HANDLERS.put(5, new DefaultConditionHandler());
        HANDLERS.put(6, new DefaultConditionHandler());
        HANDLERS.put(7, new DefaultConditionHandler());
        // 和npc对话
        HANDLERS.put(8, new DefaultConditionHandler());
    }

    public static ConditionHandler getHandler(int questType) {
        // A type that is not registered yields null, since HashMap.get returns null for a missing
        // key.
        return HANDLERS.get(questType);
    }

    public static Map<Integer, ConditionHandler> getHandlers() {
        // This returns the live map itself, so any change made through it affects every later
        // getHandler call.
        return HANDLERS;
    }
}
