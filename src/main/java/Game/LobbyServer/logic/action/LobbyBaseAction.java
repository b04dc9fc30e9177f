/*
 * Base for lobby tasks whose execute name is either given directly or derived from an id by modulo
 * over the ordinary executors.
 */
package Game.LobbyServer.logic.action;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.thread.ITask;

public abstract class LobbyBaseAction implements ITask {
    private String executeName;

    public LobbyBaseAction(String name) {
        executeName = name;
    }

    public LobbyBaseAction(long id) {
        int threadPoolSize = LobbyServer.instance.getService().getThreadService().getExecutorMapSize() - LobbyServer.instance.getService().getThreadService().getSpecialExecutorMapSize() ;
        // Example: 10 executors with 2 special gives a pool of 8, so id 21 becomes "5". The same
        // id always maps to the same name.
        long index = id % threadPoolSize ;
        executeName = index + "";
    }

    @Override
    public String getExecuteName() {
        return executeName;
    }
}
