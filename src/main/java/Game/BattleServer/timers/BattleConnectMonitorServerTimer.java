/*
 * On every timer tick, walks each connector in the battle server config and looks up its target
 * server. If the open channel held by the service for that server type is missing or closed, it
 * builds a new NetConnector and connects it. Each outcome is logged with its cost in milliseconds.
 */
package Game.BattleServer.timers;

import Game.BattleServer.BattleAndBattleMonitorChannelInitializer;
import Game.BattleServer.BattleEnginService;
import Game.BattleServer.BattleServer;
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

public class BattleConnectMonitorServerTimer extends DisruptorTimerTask {

    private static Logger log = LoggerFactory.getLogger(BattleConnectMonitorServerTimer.class);
    private BattleEnginService service;

    public BattleConnectMonitorServerTimer(long intervalMill, BattleEnginService service){
        super(intervalMill);
        this.service = service;
    }

    @Override
    public String getExecuteName() {
        // Reports the executor name "common", as the other timers in this package do.
        return "common";
    }

    @Override
    protected void onTime() {
        final ServerConfigs configs = App.getAllServerConfigs();
        for (ConnectorCfg cfg : BattleServer.battleServerCfg.getConnectors()) {
            ServerCfg toServer = configs.getServer(cfg.getToServerId());
            final NetChannel channel = service.getChannel(toServer.getType());
            // Taken before the open-channel check, so the logged cost covers only the reconnect
            // attempt that follows.
            long startTime = System.currentTimeMillis();
            // Reconnect when any of three things holds: no NetChannel for the type, no underlying
            // channel, or a channel that is not open. Otherwise move on to the next connector.
            if (channel != null&&channel.getChannel() != null&&channel.getChannel().isOpen()) {
                continue;
            }
            try {
                // The connector is named "<own type>-<target type>". It dials the target's LAN IP,
                // but the port comes from the connector config, not from the target server config.
                new NetConnector(BattleServer.battleServerCfg.getType() + "-" + toServer.getType(), service, new BattleAndBattleMonitorChannelInitializer(toServer.getType()))
                        .connect(true, new InetSocketAddress(toServer.getLanIp(), cfg.getPort()));
                long endTime = System.currentTimeMillis();
                log.warn("type:{} Reconnect: {} cost :{} ms ......", BattleServer.battleServerCfg.getType(), toServer.getType(), endTime - startTime);
            } catch (Exception e) {
                log.error("type:{} Reconnect {} error :......", BattleServer.battleServerCfg.getType(), toServer.getType(), e);
            }
        }
    }
}
