/*
 * Periodic reconnect check for this logic server's outbound links. On each tick it walks the
 * connectors in the logic server config, finds each target server in the global server configs,
 * and asks the engine service for the current channel of that server type. When the channel is
 * missing, has no underlying channel, or is closed, it opens a new connection named own type,
 * hyphen, target type, then logs how long the attempt took. In dev mode, targets of type auany are
 * skipped.
 */
package Game.LogicServer.timers;

import Game.LogicServer.Server.LogicEnginService;
import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.Server.LogicServerAndLobbyAndMapChannelInitializer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.net.NetConnector;
import Game.ServerCore.framework.server.cfg.ConnectorCfg;
import Game.ServerCore.framework.server.cfg.ServerCfg;
import Game.ServerCore.framework.server.cfg.ServerConfigs;
import Game.ServerCore.framework.thread.DisruptorTimerTask;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重连lobby和mapserver
 *
 */
public class LogicConnetLobbyAndMapServerTimer extends DisruptorTimerTask {
    private static Logger log = LoggerFactory.getLogger(LogicConnetLobbyAndMapServerTimer.class);
    private LogicEnginService service;

    public LogicConnetLobbyAndMapServerTimer(long intervalMill, LogicEnginService service) {
        super(intervalMill);
        this.service = service;
    }

    @Override
    public String getExecuteName() {
        return "misc";
    }

    @Override
    protected void onTime() {
        ServerConfigs configs = App.getAllServerConfigs();
        ServerCfg toServer;
        for (ConnectorCfg cfg : LogicServer.logicServerCfg.getConnectors()) {
            toServer = configs.getServer(cfg.getToServerId());
            // Channels are looked up by server type, so connectors to two servers of the same type
            // share one check.
            NetChannel channel = service.getChannel(toServer.getType());
            long startTime = System.currentTimeMillis();
            if (channel == null || channel.getChannel() == null || !channel.getChannel().isOpen()) {
                try {
                    // 开发模式下不连接auany
                    if (App.devMode && toServer.getType().equals("auany")) {
                    } else {
                        // Connects to the target's LAN IP using the port from the connector entry,
                        // not one from the target's config. Errors are caught below and logged, so
                        // the remaining connectors are still tried on the same tick.
                        new NetConnector(LogicServer.logicServerCfg.getType() + "-" + toServer.getType(), service,
                                new LogicServerAndLobbyAndMapChannelInitializer(toServer.getType())).connect(true,
                                new InetSocketAddress(toServer.getLanIp(), cfg.getPort()));
                        long endTime = System.currentTimeMillis();
                        log.warn("type:{} LogicServer Reconnect: {} cost :{} ms ......",
                                LogicServer.logicServerCfg.getType(), toServer.getType(),
                                (endTime - startTime));
                    }

                } catch (Exception e) {
                    log.error("type:{} LogicServer Reconnect {} error :......", LogicServer.logicServerCfg.getType(),
                            toServer.getType(), e);
                }
            }

        }
    }
}
