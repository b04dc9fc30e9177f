/*
 * Starts the logic server in a fixed order inside its constructor. It loads this server's config,
 * sets the static instance and config, and seeds IdFactory. It then loads configs and modules and
 * builds the handler, message, thread and channel managers. These go into the engine service,
 * which then accepts gateway connections and starts the timers. Any exception during startup is
 * logged and ends the process with status -1.
 */
package Game.LogicServer.Server;

import Game.LogicServer.timers.TimeActions;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.NetAcceptor;
import Game.ServerCore.framework.server.cfg.LogicServerCfg;
import Game.ServerCore.framework.utils.IdFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicServer extends BaseServer {
    public static LogicServerCfg logicServerCfg;

    private static Logger logger = LoggerFactory.getLogger(LogicServer.class);
    public static LogicServer instance;

    public LogicServer(int serverId) {
        try {
            super.init(serverId);
            // instance and logicServerCfg are static, so they are set before anything below can
            // read them through LogicServer.
            instance = this;
            logicServerCfg = (LogicServerCfg) super.serverCfg;
            // The id factory is seeded with this server's id before any component that may
            // generate ids is built.
            IdFactory.setSid(logicServerCfg.getId());

            ConfigManager.getInstance().init();
            ModuleManager.init();

            HandlerManager handler = new HandlerManager();
            PBMessageManager messageManager = new PBMessageManager();
            DisruptorThreadMgr executor = new DisruptorThreadMgr();
            // The executor is initialised before it goes into the service and the timers, which
            // push tasks onto it.
            executor.init();
            final ChannelManager channelManager = new ChannelManager();

            LogicServerEnginServiceInit serviceInit = new LogicServerEnginServiceInit();
            this.service = serviceInit.init(handler, messageManager, executor,channelManager);

            // Gateways are accepted only after the service exists, because each channel's handler
            // dispatches through it.
            new NetAcceptor(this.service, logicServerCfg.getAcceptGatewayPort(),new LogicServerAndGatewayChannelInitializer());
            logger.info("----- LogicServer listen LogicSession success on {} success ------", logicServerCfg.getAcceptGatewayPort());

            TimeActions timeActions = new TimeActions();
            // Timers start last, once the service and listener are in place.
            timeActions.init(executor, service);

            logger.info("------------- LogicServer start success -------------");
        } catch (Exception e) {
            logger.error("*******************LogicServer start error*******************", e);
            System.exit(-1);
        }
    }

    @Override
    public boolean supportMdb() {
        return true;
    }

}
