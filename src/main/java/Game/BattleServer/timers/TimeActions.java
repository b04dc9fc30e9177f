/*
 * Registers the battle server's five periodic timers on the thread manager, each with its interval
 * in milliseconds.
 */
package Game.BattleServer.timers;

import Game.BattleServer.BattleEnginService;
import Game.BattleServer.BattleThreadManager;
import Game.ServerCore.framework.engine.EnginService;

public class TimeActions {

    public void init(BattleThreadManager executor, EnginService service){
        // The cast throws ClassCastException unless the service is a BattleEnginService.
        BattleEnginService battleService = (BattleEnginService) service;
        // Intervals: reconnect check 15000, scene tick 200, scene count sync 15000, strict tick
        // 50, pending-role cleanup 5000.
        executor.pushTimerTask(new BattleConnectMonitorServerTimer(15000, battleService));
        executor.pushTimerTask(new SceneTickTimer(SceneTickTimer.INTERVAL));
        executor.pushTimerTask(new SyncBattleSceneCount2MonitorTimer(15000));
        executor.pushTimerTask(new SceneStrictTickTimer(SceneStrictTickTimer.INTERVAL));
        executor.pushTimerTask(new ClearTimeoutPendingRoleTimer(5000));
    }

}
