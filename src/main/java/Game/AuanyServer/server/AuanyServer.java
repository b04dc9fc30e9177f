/*
 * Starts the whole account server from its constructor. It loads config, builds the engine
 * service, opens the server-to-server socket and the HTTP callback listener, and then starts the
 * timers. Any failure is logged and ends the process with exit code -1. The config and the engine
 * service are kept in static fields for other code to read.
 */
package Game.AuanyServer.server;

import Game.AuanyServer.httpserver.HttpChannelInitializer;
import Game.AuanyServer.httpserver.HttpServer;
import Game.AuanyServer.sdk.SdkConfig;
import Game.AuanyServer.timer.TimeActions;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.NetAcceptor;
import Game.ServerCore.framework.server.cfg.AuanyServerCfg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuanyServer extends BaseServer {
	private static Logger logger = LoggerFactory.getLogger(AuanyServer.class);
    public static AuanyServerCfg auanyServerCfg;
    public static EnginService enginService;
    
	public AuanyServer(int serverId){
		try {
			super.init(serverId);
			// The cast to AuanyServerCfg throws for a config of another type, and the catch then
			// ends the process.
			auanyServerCfg = (AuanyServerCfg) serverConfigs.getServer(serverId);
			SdkConfig.Init();
			HandlerManager handler = new HandlerManager();
			PBMessageManager messageManager = new PBMessageManager();
			DisruptorThreadMgr executor = new DisruptorThreadMgr();
			// The executor's named processors are created before the engine service that receives
			// it and before the timers that run on it.
			executor.init();
			
			ChannelManager channelManager = new ChannelManager();
			
			enginService = new AuanyServerEnginServiceInit().init(handler, messageManager, executor, channelManager);
			
			new NetAcceptor(enginService,auanyServerCfg.getAcceptPort(),new AuanyServerAndLobbyServerChannelInitializer()); 
			
			logger.info("AuanyServer : {} 端口监听成功"  ,auanyServerCfg.getAcceptPort());
			
			HttpServer httpServere = new HttpServer();
			HttpChannelInitializer httpChannelInitializer = new HttpChannelInitializer();
			// The engine service must be set before start, since each HTTP connection's handler
			// takes it when the connection is set up.
			httpChannelInitializer.setService(enginService);
			httpServere.start(auanyServerCfg.getHttpPort(),httpChannelInitializer);
			new TimeActions().init(executor);
			logger.info("*******************AuanyServer start success*******************");
		} catch (Exception e) {
			logger.error("*******************AuanyServer start error*******************",e);
			System.exit(-1);
		}
		
		
	}
 	
	@Override
	public boolean supportMdb() {
		return true;
	}

}
