/*
 * Assembles a LobbyEnginService from the given handler manager, message manager, channel manager
 * and executor. It then initializes the service and registers both client and server message
 * handlers on it. The setters run first, then service.init, then the two registers, which each
 * receive the service set up this way.
 */
package Game.LobbyServer.server;

import Game.LobbyServer.logic.handler.LobbyClientHandlerRegister;
import Game.LobbyServer.logic.handler.LobbyServerHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

public class LobbyServerEnginServiceInit {

    public EnginService init(HandlerManager handler, PBMessageManager messageManager, DisruptorThreadMgr executor,
                                                                                        ChannelManager channelManager){
        EnginService service = new LobbyEnginService();
        service.setHandlerManager(handler);
        service.setMessageManager(messageManager);
        service.setChannelManager(channelManager);
        service.setThreadService(executor);
        service.init();
        new LobbyClientHandlerRegister().init(service);
        new LobbyServerHandlerRegister().init(service);
        return service ;
    }

}
