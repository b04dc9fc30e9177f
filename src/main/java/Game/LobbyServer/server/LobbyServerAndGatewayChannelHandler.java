/*
 * Handles the Netty connection between the lobby server and a gateway. On connect the channel is
 * registered with the channel manager. Each decoded Message is matched to a handler by its command
 * and run as a BaseTask, either inline or published to the thread service. A reader-idle event
 * first marks the NetChannel's heartbeat flag, and one arriving while the flag is still set closes
 * the channel. On disconnect the gateway channel is removed and a LogoutAction is published for
 * every online player; setEnginService must be called before the channel becomes active.
 */
package Game.LobbyServer.server;

import Game.LobbyServer.logic.action.LogoutAction;
import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.thread.BaseTask;
import Game.ServerCore.framework.utils.MConsole;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbyServerAndGatewayChannelHandler extends SimpleChannelInboundHandler<Message> {

    private static Logger logger = LoggerFactory.getLogger(LobbyServerAndGatewayChannelHandler.class);
    protected EnginService service;

    public void setEnginService(EnginService service) {
        this.service = service;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // In LobbyServer this manager is a ServerClientChannelManager, so registering the channel
        // also sends the gateway its seed message.
        service.getChannelManager().addChannel(ctx.channel());
        logger.info("大厅服务器网关接入.....");
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
        // Commands with no registered handler are dropped without logging.
        if (handler == null) {
            return;
        }
        if(App.devMode){
            MConsole.error("lobbyHandler cmd : :" + msg.getCmd() + "=handler : "+handler.getClass().getName() );
            if(msg.getCmd() == 100001){
                MConsole.error("中心服务器玩家登陆");
            }
        }
        BaseTask task = new BaseTask(msg, handler, service);
        try {
            // Without a thread service the handler runs on the Netty event-loop thread that read
            // the message.
            if (service.getThreadService() == null) {
                task.execute();
            } else {
                service.getThreadService().publishTask(task);
            }
        } catch (Throwable e) {
            // Any Throwable, Errors included, is wrapped so it travels up the pipeline to
            // exceptionCaught.
            throw new Exception(e);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (!(evt instanceof IdleStateEvent)) {
            return;
        }

        IdleStateEvent e = (IdleStateEvent) evt;
        // Only reader-idle events count; writer-idle and all-idle events are ignored.
        if (e.state() == IdleState.READER_IDLE) {
            Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
            NetChannel channel = attr.get();
            // First idle period only marks the channel; a second one without reset closes it
            if (channel != null && !channel.isHeartBeat()) {
                channel.setHeartBeat(true);
            } else {
                // A channel with no NetChannel attribute is closed on its first idle event.
                ctx.close();
            }
        }
    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        logger.error("lobby channelInactive 与 gateway 链接断裂时间:{}", System.currentTimeMillis());
        super.channelInactive(ctx);
        // The channel id attribute is how the NetChannel is found; without a matching NetChannel
        // no cleanup or logout takes place.
        Attribute<Long> attribute = ctx.channel().attr(ServerAttributeKey.channel_Id);
        if (attribute == null) {
            return;
        }
        NetChannel netChannel = service.getChannelManager().getChannel(attribute.get());
        if (netChannel == null) {
            return;
        }


        logger.error("gateway 链接丢失，serverID{}", netChannel.getSessionId());
        LbOnlines.removeLobbyGatewayChannel(netChannel.getSessionId());
        service.getChannelManager().delChannel(ctx.channel());

        lostConnect(netChannel.getSessionId());
    }

    private void lostConnect(int serverId) {
        // Every player in LbOnlines is logged out, not only those served by the lost gateway, each
        // with this gateway's session id.
        Set<Long> playerIds = LbOnlines.getInstance().getPlayers().keySet();
        for (Long playerId : playerIds) {
            logger.error("lobby 与 gateway 链接断开,执行下线逻辑，playerId:{},gatewayId:{}", playerId, serverId);
            try {
                LogoutAction action = new LogoutAction(playerId, serverId);
                // There is no inline fallback here; a failure to publish is printed and the loop
                // moves on to the next player.
                service.getThreadService().publishTask(action);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        logger.error("Netty Handler error", cause);
        super.exceptionCaught(ctx, cause);
    }

}
