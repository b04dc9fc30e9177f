/*
 * Starts the battle monitor in its constructor. It reads the base server config, which must be a
 * BattleMonitorServerCfg, and loads the config and module managers. It then builds the handler,
 * message, thread and channel managers and wires them into one engine service. Two ports are
 * opened with the same pipeline initializer, one for game (lobby/logic) servers and one for battle
 * servers, and timer actions start last. The engine service, server id and config are kept in
 * static fields for process-wide access. Any start-up exception is logged and the process exits
 * with status -1.
 */
package Game.BattleMonitor;

import Game.BattleMonitor.server.timer.TimeActions;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.NetAcceptor;
import Game.ServerCore.framework.server.cfg.BattleMonitorServerCfg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleMonitorServer extends BaseServer {
    private static Logger logger = LoggerFactory.getLogger(BattleMonitorServer.class);
    /**
     * Assigned once by the constructor and null until then, so readers must run after start-up.
     */
    public static EnginService enginService;
    public static int serverId; // 服务器编号
    public static BattleMonitorServerCfg battleMonitorServerCfg;
    public static String name = "BattleMonitorServer";

    public BattleMonitorServer(int serverId) {
        try {
            // Base initialization runs before the type check below, which reads the inherited
            // serverCfg.
            super.init(serverId);

            // 处理配置文件
            if (serverCfg instanceof BattleMonitorServerCfg) {
                battleMonitorServerCfg = (BattleMonitorServerCfg) serverCfg;
            } else {
                // Thrown inside the try, so a wrong config type ends in the catch below and exits
                // the process.
                throw new RuntimeException("server.xml battlemonitor Config type error, id = " + serverId);
            }

            // 加载ConfigManager
            ConfigManager.getInstance().init();
            ModuleManager.init();

            HandlerManager handler = new HandlerManager();
            PBMessageManager messageManager = new PBMessageManager();
            MonitorThreadMgr executor = new MonitorThreadMgr();
            // The two named processors are created here, before the executor is handed to the
            // engine service.
            executor.init();

            ChannelManager channelManager = new ChannelManager();

            // Assigned before the acceptors are created, so both of them receive the finished
            // service.
            enginService = (new BattleMonitorServerEnginServiceInit().init(handler, messageManager, executor, channelManager));

            // 监听端口，接收游戏服的请求
            new NetAcceptor(enginService, battleMonitorServerCfg.getAcceptGamePort(), new BattleMonitorServerChannelInitializer());
            logger.info("------------- {} listen Game(lobby/logic) success on :{}-------------", name, battleMonitorServerCfg.getAcceptGamePort());

            // The same initializer class serves both ports, so game and battle connections get
            // identical pipelines and handler.
            new NetAcceptor(enginService, battleMonitorServerCfg.getAcceptBattlePort(), new BattleMonitorServerChannelInitializer());
            logger.info("------------- {} listen BattleServer success on :{}-------------", name, battleMonitorServerCfg.getAcceptBattlePort());

            new TimeActions().init(executor, enginService);

        } catch (Exception e) {
            logger.error("*******************{} start error*******************", name, e);
            // Exits with status -1 rather than rethrowing, so a failed start never leaves a
            // half-built server running.
            System.exit(-1);
        }
    }
}
