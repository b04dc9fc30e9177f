/*
 * Starts the gateway in its constructor. It loads this server's config by id and requires it to be
 * a GatewayServerCfg, then loads the command-routing table. It creates the handler and message
 * managers, the executor and the client channel manager, and wires them into the engine service.
 * Only then does it open the client port and start the timers. Static fields share the config, the
 * engine service and the ids of the connected logic and lobby servers with the handlers. Any
 * exception during startup is logged and ends the process with exit code -1.
 */
package Game.Gateway.server;

import Game.Gateway.server.init.GatewayAndClientChannelInitializer;
import Game.Gateway.timers.TimeActions;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.NetAcceptor;
import Game.ServerCore.framework.server.cfg.GatewayServerCfg;
import Game.ServerCore.framework.server.cfg.ServerCfg;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GatewayServer extends BaseServer
{
    /**
     * Set once in the constructor; read by GatewayEnginService.regist2RemoteServer when it
     * announces this gateway.
     */
    public static ServerCfg serverCfg;//net服务的配置
    /**
     * Handlers reach client connections through service.getChannelManager().
     */
    public static EnginService service;
    
    private Logger logger = LoggerFactory.getLogger(GatewayServer.class);
    
    /**
     * Stay 0 until GatewayEnginService.bindChannel records a connection to a logic or lobby
     * server.
     */
    public static int logicId = 0;
    public static int lobbyId = 0;

    /**
     * 
     * @param serverId 网关服务器id
     */
    public GatewayServer(int serverId)
    {
        try
        {
            super.init(serverId);
            
            //初始化gatewayServer
            GatewayServer.serverCfg = serverConfigs.getServer(serverId);
            
            if(!(GatewayServer.serverCfg instanceof GatewayServerCfg))
                throw new RuntimeException("server.xml Gateway Config type error, id = " + serverId);
            
            GatewayServerCfg serverConf = (GatewayServerCfg) GatewayServer.serverCfg;
            //net相关的服务
            Dispatcher.getInstance().init(App.configUrl("gateway" + File.separator + "protocolpolicy.conf"));
            HandlerManager handler = new HandlerManager();
            PBMessageManager messageManager = new PBMessageManager();
            SessionDisruptorExecutor executor = new SessionDisruptorExecutor();
            // Creates the named processors before the executor is handed to the service that runs
            // handlers on them.
            executor.init();
            //属于网关
            ServerClientChannelManager ChannelManage = new ServerClientChannelManager();
            //属于gateway（专门给[一台服务器]使用）
            service = new GatewayServerStartInit().init(handler, messageManager, executor, ChannelManage);
            
            //绑定监听客户端的端口, 启动
            new NetAcceptor(service, serverConf.getAcceptClientsPort(), new GatewayAndClientChannelInitializer());
            logger.info("------------- Gateway listen Clients success on:{} ", serverConf.getAcceptClientsPort());
            // 开启定时器
            new TimeActions().init(executor, service);
        }
        catch(Exception e)
        {
            this.logger.error("*******************GatewayServer start error*******************", e);
            // A failed start stops the whole process instead of leaving a gateway without its port
            // or handlers.
            System.exit(-1);
        }
    }
    
}
