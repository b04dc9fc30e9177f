/*
 * Registers the gateway's two periodic tasks on the session executor: a pressure report to the
 * logic server every 5000 ms and a connector check every 15000 ms.
 */
package Game.Gateway.timers;

import Game.Gateway.server.GatewayEnginService;
import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.engine.EnginService;

public class TimeActions
{
    public void init(SessionDisruptorExecutor exe,EnginService service)
    {
        // The service must be a GatewayEnginService, or the cast throws before either task is
        // pushed.
        GatewayEnginService ser = (GatewayEnginService) service;
        exe.pushTimerTask(new LogicServerPressureUpdateTimer(5000,ser));
        exe.pushTimerTask(new ConnectorsServerTimer(15000,ser));
    }
}
