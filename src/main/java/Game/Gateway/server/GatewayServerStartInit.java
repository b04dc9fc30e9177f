/*
 * Builds the gateway's engine service. It creates a GatewayEnginService and gives it the handler
 * manager, message manager, client channel manager and executor before calling service.init(). All
 * gateway handlers are registered only after that init.
 */
package Game.Gateway.server;

import Game.Gateway.handler.GatewayHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

public class GatewayServerStartInit
{
    public EnginService init(HandlerManager handler, PBMessageManager messageManager,
            SessionDisruptorExecutor executor, ChannelManager channelManager)
    {
        //属于gateway（专门给[一台服务器]使用）
        EnginService service = new GatewayEnginService();
        service.setHandlerManager(handler);
        service.setMessageManager(messageManager);
        service.setChannelManager(channelManager);
        
        //service加载线程池
        service.setThreadService(executor);
        service.init();
        
        //所有的handler加入服务
        new GatewayHandlerRegister().init(service);
        
        return service;
    }
}
