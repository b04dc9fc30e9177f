/*
 * Wires the handler, message, channel and thread managers into a new battle engine service and
 * initialises it. It then registers the handlers for client requests and for monitor server
 * requests, and returns the service. Handlers are registered only after service.init() has run.
 */
package Game.BattleServer;

import Game.BattleServer.handler.BattleClientHandlerRegister;
import Game.BattleServer.handler.BattleServerHandlerRegister;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;

public class BattleServerStartInit {

	public EnginService init(HandlerManager handler, PBMessageManager messageManager, BattleThreadManager executor, ChannelManager channelManager) {
		BattleEnginService service = new BattleEnginService();
		service.setHandlerManager(handler);
		service.setMessageManager(messageManager);
		service.setChannelManager(channelManager);
		service.setThreadService(executor);
		service.init();
		// 客户端请求处理handler注册
		new BattleClientHandlerRegister().init(service);
		//监控服请求处理handler注册
		new BattleServerHandlerRegister().init(service);
		return service;		
	}

}
