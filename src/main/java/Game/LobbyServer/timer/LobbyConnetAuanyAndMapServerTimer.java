/*
 * Keeps this lobby's outbound links to the servers in its connector config open, and pings each
 * one. On every tick, onTime walks LobbyServer.lobbyServerCfg's connectors and resolves each
 * target ServerCfg from App's server configs. It then asks the LobbyEnginService for the channel
 * stored under that target's type. A missing, unbound or closed channel triggers a fresh
 * NetConnector connect to the target's LAN IP on the connector's port; a failure is logged and the
 * loop carries on. Each iteration ends by handing the channel looked up at its start to
 * sendPingToServer.
 */
package Game.LobbyServer.timer;

import Game.LobbyServer.server.LobbyEnginService;
import Game.LobbyServer.server.LobbyServer;
import Game.LobbyServer.server.LobbyServerAndMapAndPayChannelInitializer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.net.NetConnector;
import Game.ServerCore.framework.server.cfg.ConnectorCfg;
import Game.ServerCore.framework.server.cfg.ServerCfg;
import Game.ServerCore.framework.server.cfg.ServerConfigs;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.logic.pb.PPlayer;

import java.net.InetSocketAddress;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbyConnetAuanyAndMapServerTimer extends DisruptorTimerTask {
    private static Logger log = LoggerFactory.getLogger(LobbyConnetAuanyAndMapServerTimer.class);
    private LobbyEnginService service;

    /**
     * intervalMill is the gap between ticks in milliseconds; TimeActions passes 15000.
     */
    public LobbyConnetAuanyAndMapServerTimer(long intervalMill, LobbyEnginService service){
        super(intervalMill);
        this.service = service;
    }

    @Override
    public String getExecuteName() {
        return "lobbyConnection";
    }

    @Override
    protected void onTime() {
        ServerConfigs configs = App.getAllServerConfigs();
        for(ConnectorCfg cfg:LobbyServer.lobbyServerCfg.getConnectors()){
            ServerCfg toServer = configs.getServer(cfg.getToServerId());
            NetChannel channel = service.getChannel(toServer.getType());
            long startTime = System.currentTimeMillis();
            // The checks short-circuit left to right, so getChannel() is only read once the
            // wrapper exists, and isOpen() only once the raw channel exists.
            if(channel == null || channel.getChannel() == null || !channel.getChannel().isOpen()) {
                    try{
                        // The connector name joins the lobby type and the target type with a
                        // hyphen, and each target gets an initializer built for its own type; the
                        // logged cost is the time spent inside connect.
                        new NetConnector(
                                LobbyServer.lobbyServerCfg.getType() + "-" + toServer.getType(),
                                service,
                                new LobbyServerAndMapAndPayChannelInitializer(toServer.getType())).connect(true, new InetSocketAddress(toServer.getLanIp(), cfg.getPort()));
                        long endTime = System.currentTimeMillis();
                        log.warn("type:{} LobbyServer Reconnect {} cost :{} ms ......", LobbyServer.lobbyServerCfg.getType(), toServer.getType(), endTime - startTime);
                    }catch (Exception e){
                        log.error("type:{} LobbyServer Reconnect {} error ......{}", LobbyServer.lobbyServerCfg.getType(), toServer.getType(), e);
                    }
            }
            sendPingToServer(channel,toServer.getType());
        }
    }

    public void sendPingToServer(NetChannel channel, String type ){
        Random ran = new Random();
        Message msg = Message.newMessage();
        PPlayer.ProtoLobbyPingRequest.Builder req = PPlayer.ProtoLobbyPingRequest.newBuilder();
        // The ping code is a random value from 0 to 499 inclusive, and 100300 is the command id
        // written on the message.
        int code = ran.nextInt(500);
        req.setPingCode(code);
        msg.setCmd(100300);
        msg.setBody(req.build().toByteArray());
        // The ping is only written when the wrapper exists and reports isValid; otherwise it is
        // dropped with an error log, not queued for later.
        if(channel != null && channel.isValid()){
            channel.write(msg);
        }
        else{
            log.error("sendPingToServer {} error !!!!!! ",type);
        }
    }
}
