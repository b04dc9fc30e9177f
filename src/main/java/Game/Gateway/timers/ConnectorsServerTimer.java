/*
 * Periodically re-establishes the gateway's outbound connections to the servers listed in its own
 * connector configuration. On each tick, onTime walks every configured connector and resolves the
 * target server's config from the app-wide configs. It then asks the shared GatewayEnginService
 * for the channel registered under that server's type. An open channel is left alone; otherwise a
 * new NetConnector, with an initializer built for that target, connects to the target's LAN IP on
 * the connector's port. The task runs on the executor named by getExecuteName at the interval
 * given to the constructor.
 */
package Game.Gateway.timers;

import Game.Gateway.server.GatewayEnginService;
import Game.Gateway.server.GatewayServer;
import Game.Gateway.server.init.GatewayAndLogicAndLobbyChannelInitializer;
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

public class ConnectorsServerTimer extends DisruptorTimerTask
{
    private static Logger log = LoggerFactory.getLogger(ConnectorsServerTimer.class);
    private GatewayEnginService service;
    public ConnectorsServerTimer(long intervalMill,GatewayEnginService ser)
    {
        super(intervalMill);
        this.service = ser;
    }

    @Override
    public String getExecuteName()
    {
        return "connection";
    }

    @Override
    protected void onTime()
    {
        ServerConfigs configs = App.getAllServerConfigs();
        for(ConnectorCfg cfg:GatewayServer.serverCfg.getConnectors())
        {
            ServerCfg toServer = configs.getServer(cfg.getToServerId());
            // Channels are looked up by server type, not server id, so one open channel of a given
            // type satisfies every connector whose target has that type.
            NetChannel channel = service.getChannel(toServer.getType());
            // Taken before the open check so that the logged cost covers only the connect call on
            // the reconnect path.
            long startTime = System.currentTimeMillis();
            if(channel!=null && channel.getChannel()!=null && channel.getChannel().isOpen())
                continue;
            try
            {
                // The connector name joins the two types as "<ownType>-<targetType>";
                // connect(true, ...) is handed the target's LAN IP paired with the port from the
                // connector entry, not from the target's config.
                new NetConnector(GatewayServer.serverCfg.getType()+"-"+toServer.getType(),service, new GatewayAndLogicAndLobbyChannelInitializer(toServer))
                .connect(true, new InetSocketAddress(toServer.getLanIp(),cfg.getPort()));
                long endTime = System.currentTimeMillis();
                log.info("{} Reconnect {} cost :{} ms ......",GatewayServer.serverCfg.getType(),toServer.getType(),endTime-startTime);
            }
            catch(Exception e)
            {
                // A failure is only logged; the loop moves on to the next connector, and this one
                // is retried on the next tick.
                log.error("{} Reconnect {} error ......{}",GatewayServer.serverCfg.getType(),toServer.getType(),e);
            }
        }
    }

    public GatewayEnginService getService()
    {
        return service;
    }

    public void setService(GatewayEnginService service)
    {
        this.service = service;
    }
}
