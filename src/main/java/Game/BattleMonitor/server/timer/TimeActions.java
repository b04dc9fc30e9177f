/*
 * Schedules the monitor's two periodic tasks on the given thread manager: timed-out dungeon
 * cleanup every 30 seconds and the connection monitor every 15 seconds. The service must be a
 * BatlleMonitorEnginService or the cast fails.
 */
package Game.BattleMonitor.server.timer;

import Game.BattleMonitor.BatlleMonitorEnginService;
import Game.BattleMonitor.MonitorThreadMgr;
import Game.ServerCore.framework.engine.EnginService;

public class TimeActions {
    public void init(MonitorThreadMgr executor,EnginService service){
    	executor.pushTimerTask(new TimeoutDungeonCleaner(30*1000));
    	executor.pushTimerTask(new BattleConnectMonitorServerTimer(15*1000, (BatlleMonitorEnginService) service));
    }
}
