/*
 * Starts the whole lobby server from its constructor. It loads the base config, checks that it is
 * a lobby config, and publishes it in the static lobbyServerCfg and the server in instance. It
 * then loads config, modules and preloaded data, and builds the engine service from a handler
 * manager, message manager, executor and channel manager. Last, it opens the gateway and
 * logic-server listeners, an HTTP server and timed actions. An exception anywhere in this sequence
 * is logged and ends the process.
 */
package Game.LobbyServer.server;

import Game.LobbyServer.cache.DataPreLoader;
import Game.LobbyServer.httpServer.HttpChannelInitializer;
import Game.LobbyServer.httpServer.HttpHandlerManager;
import Game.LobbyServer.httpServer.HttpServer;
import Game.LobbyServer.timer.TimeActions;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.NetAcceptor;
import Game.ServerCore.framework.server.cfg.LobbyServerCfg;
import Game.ServerCore.framework.utils.IdFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbyServer extends BaseServer {

    private static Logger logger = LoggerFactory.getLogger(LobbyServer.class);

    /**
     * Static, and set during construction; LobbyEnginService reads id, type and LAN IP from it, so
     * it is null until a LobbyServer has been built.
     */
    public static LobbyServerCfg lobbyServerCfg;

    public static LobbyServer instance;

    public LobbyServer(int serverId) {
        try {
            super.init(serverId);

            instance = this;

            if (!(serverCfg instanceof LobbyServerCfg)) {
                throw new RuntimeException("server.xml lobby Config type error, id = " + serverId);
            }
            lobbyServerCfg = (LobbyServerCfg) serverCfg;

            ConfigManager.getInstance().init();
            ConfigManager.getInstance().addReloadPropCallback(new LobbyServerPropReloadCallback());
            ModuleManager.init();

            // IdFactory is seeded with this server's id before handlers are registered and before
            // data is preloaded.
            IdFactory.setSid(lobbyServerCfg.getId());

            HandlerManager handler = new HandlerManager();
            PBMessageManager messageManager = new PBMessageManager();
            DisruptorThreadMgr executor = new DisruptorThreadMgr();
            // The named processors are created here, before the executor goes to the engine
            // service and later to TimeActions.
            executor.init();
            DataPreLoader.dataPreLoad();
            ServerClientChannelManager channelManager = new ServerClientChannelManager();
            // service must be assigned before the acceptors below, since each NetAcceptor is given
            // it.
            service = new LobbyServerEnginServiceInit().init(handler, messageManager, executor, channelManager);

            new NetAcceptor(service, lobbyServerCfg.getAcceptGatewayPort(), new LobbyServerAndGatewayChannelInitializer());
            logger.info("------------- LobbyServer listen GatewaySession success on :{}-------------", lobbyServerCfg.getAcceptGatewayPort());

            new NetAcceptor(service, lobbyServerCfg.getAcceptLogicPort(), new LobbyServerAndLogicServerChannelInitializer());
            logger.info("------------- LobbyServer listen LogicServer success on :{}-------------", lobbyServerCfg.getAcceptLogicPort());

            HttpServer httpServere = new HttpServer();
            HttpHandlerManager.addHandler();
            HttpChannelInitializer httpChannelInitializer = new HttpChannelInitializer();
            httpServere.start(lobbyServerCfg.getHttpPort(),httpChannelInitializer);

            new TimeActions().init(executor,service);

        } catch (Exception e) {
            logger.error("*******************LobbyServer start error*******************", e);
            // A failed step exits with -1 rather than leaving a partly started server running.
            System.exit(-1);
        }
    }

    @Override
    public boolean supportMdb() {
        return true;
    }
}
