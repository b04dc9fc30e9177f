/*
 * Creates the logic server's LogicEnginService, injects its handler, message, channel and thread
 * managers, calls init, and then registers the client and server handler sets before returning it.
 * Handlers are registered only after init, on the fully wired service.
 */
package Game.LogicServer.Server;

import Game.LogicServer.logic.handler.LogicClientHandlerRegister;
import Game.LogicServer.logic.handler.LogicServerHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

/**
* @Description: 逻辑初始化
**/
public class LogicServerEnginServiceInit {

	public EnginService init(HandlerManager handler, PBMessageManager pbMessageManager,
			DisruptorThreadMgr executor, ChannelManager channelManager) {
		EnginService service = new LogicEnginService();
		service.setHandlerManager(handler);
		service.setMessageManager(pbMessageManager);
		service.setChannelManager(channelManager);
		service.setThreadService(executor);

		service.init();
		new LogicClientHandlerRegister().init(service);
		new LogicServerHandlerRegister().init(service);
		return service;
	}
}
