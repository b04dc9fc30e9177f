/*
 * Sets up the lobby server's named message processors. init creates one processor for each of the
 * eight name constants, each with the argument 1, and registers it under that same name. Other
 * code can then look up a processor by its constant and send work to it.
 */
package Game.LobbyServer.server;

import Game.ServerCore.framework.thread.BaseDisruptorExecutor;
import Game.ServerCore.framework.thread.IMessageProcessor;

public class DisruptorThreadMgr extends BaseDisruptorExecutor {
    /**
     * Each constant is both the name passed to createDisruptorProcessor and the key the processor
     * is registered under, so renaming one changes its lookup key.
     */
    public static final String lobbyMain = "lobbyMain";
    public static final String lobbyLogin = "lobbyLogin";
    public static final String lobbyLogic = "lobbyLogic";
    public static final String lobbyConnection = "lobbyConnection";
    public static final String lobbyGens = "lobbyGens";
    public static final String lobbyFriend = "lobbyFriend";
    public static final String lobbyChat = "lobbyChat";
    public static final String lobbyLog = "lobbyLog";

    /**
     * LobbyServer calls this right after construction, before the executor is handed to the engine
     * service and to TimeActions.
     */
    public void init()
    {
        IMessageProcessor mainPro  = this.createDisruptorProcessor(lobbyMain,1);
        this.addSpecialExecutorMap(lobbyMain,mainPro);
        IMessageProcessor loginPro  = this.createDisruptorProcessor(lobbyLogin,1);
        this.addSpecialExecutorMap(lobbyLogin,loginPro);
        IMessageProcessor logicPro  = this.createDisruptorProcessor(lobbyLogic,1);
        this.addSpecialExecutorMap(lobbyLogic,logicPro);
        IMessageProcessor connection  = this.createDisruptorProcessor(lobbyConnection,1);
        this.addSpecialExecutorMap(lobbyConnection,connection);
        IMessageProcessor gens  = this.createDisruptorProcessor(lobbyGens,1);
        this.addSpecialExecutorMap(lobbyGens,gens);
        IMessageProcessor friend  = this.createDisruptorProcessor(lobbyFriend,1);
        this.addSpecialExecutorMap(lobbyFriend,friend);
        IMessageProcessor chat  = this.createDisruptorProcessor(lobbyChat,1);
        this.addSpecialExecutorMap(lobbyChat,chat);
        IMessageProcessor log  = this.createDisruptorProcessor(lobbyLog,1);
        this.addSpecialExecutorMap(lobbyLog,log);
    }
}
