/*
 * Maps a quest type number to the handler for that type. It is filled once, when the class is
 * loaded.
 */
package Game.LogicServer.logic.quest.questType;

import Game.LogicServer.logic.quest.questType.impl.MainQuestTypeHandler;

import java.util.HashMap;
import java.util.Map;

public class QuestTypeFactory {

    private final static Map<Integer, QuestTypeHandler> HANDLERS = new HashMap<>();

    static {
        // Only quest type 1 is registered, so getHandler returns null for every other type.
        HANDLERS.put(1, new MainQuestTypeHandler());
    }

    public static QuestTypeHandler getHandler(int questType) {
        return HANDLERS.get(questType);
    }

    public static Map<Integer, QuestTypeHandler> getHandlers() {
        return HANDLERS;
    }
}
