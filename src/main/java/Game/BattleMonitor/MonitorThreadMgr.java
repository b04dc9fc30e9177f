/*
 * Disruptor executor with two named processors, "main" and "scene2Logic", each created with
 * argument 1 and registered under its name.
 */
package Game.BattleMonitor;

import Game.ServerCore.framework.thread.BaseDisruptorExecutor;
import Game.ServerCore.framework.thread.IMessageProcessor;

public class MonitorThreadMgr extends BaseDisruptorExecutor {
    public static final String main = "main";
    public static final String scene2Logic = "scene2Logic";

    /**
     * Must run before the executor is used; BattleMonitorServer calls it before building the
     * engine service.
     */
    public void init(){
        IMessageProcessor mainPro = createDisruptorProcessor(main, 1);
        addSpecialExecutorMap(main, mainPro);

        IMessageProcessor scene2LogicPro = createDisruptorProcessor(scene2Logic, 1);
        addSpecialExecutorMap(scene2Logic, scene2LogicPro);
    }
}
