package Game.LogicServer.Server;

import Game.ServerCore.framework.thread.BaseDisruptorExecutor;
import Game.ServerCore.framework.thread.IMessageProcessor;

/**
 * Logic executors. "misc" is special (timers, session registration, statistics); the numbered
 * processors "0".."PLAYER_THREAD_NUM-1" take the tasks routed by playerId or channelId modulo
 * their count (BaseTask, LogicBaseAction, AbsGMAction), so one player's tasks stay on one thread.
 */
public class DisruptorThreadMgr extends BaseDisruptorExecutor {
    public static final String misc = "misc";
    public static final int PLAYER_THREAD_NUM = 4;

    public void init() {
        IMessageProcessor miscPro = this.createDisruptorProcessor(misc, 1);
        this.addSpecialExecutorMap(misc, miscPro);
        for (int i = 0; i < PLAYER_THREAD_NUM; i++) {
            this.createDisruptorProcessor(String.valueOf(i), 1);
        }
    }
}
