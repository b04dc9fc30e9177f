/*
 * Assembles the engine service from its managers and executor, initialises it, and then registers
 * the client and server message handlers on it.
 */
package Game.AuanyServer.server;

import Game.AuanyServer.handler.AuanyClientHandlerRegister;
import Game.AuanyServer.handler.AuanyServerHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

public class AuanyServerEnginServiceInit {
	
	public EnginService init(HandlerManager handler,PBMessageManager messageManager,DisruptorThreadMgr executor,ChannelManager channelManager){
		EnginService service = new AuanyEnginService();
		service.setHandlerManager(handler);
		service.setMessageManager(messageManager);
		service.setChannelManager(channelManager);
		service.setThreadService(executor);
		// init runs only after all four managers are set, and both handler registrations come
		// after it.
		service.init();
		new AuanyClientHandlerRegister().init(service);
		new AuanyServerHandlerRegister().init(service);
		return service;
	}

}
