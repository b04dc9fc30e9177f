/*
 * Assembles the battle monitor engine service from the managers and executor passed in, then
 * registers both the internal server-connection handlers and the client handlers on it. The caller
 * receives the fully registered service.
 */
package Game.BattleMonitor;

import Game.BattleMonitor.handler.BattleMonitorClientHandlerRegister;
import Game.BattleMonitor.handler.BattleMonitorServerHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

public class BattleMonitorServerEnginServiceInit {
    public EnginService init(HandlerManager handler, PBMessageManager messageManager, MonitorThreadMgr executor, ChannelManager channelManager) {
        EnginService service = new BatlleMonitorEnginService();
        service.setHandlerManager(handler);
        service.setMessageManager(messageManager);
        service.setChannelManager(channelManager);
        service.setThreadService(executor);
        // Runs after every manager is set and before the handler registers, which are given the
        // initialized service.
        service.init();

        // 注册内部服务器连接handler
        new BattleMonitorServerHandlerRegister().init(service);
        // 注册客户端handler
        new BattleMonitorClientHandlerRegister().init(service);

        return service;
    }
}
