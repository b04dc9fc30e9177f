/*
 * Handles one gateway connection on the logic server. New channels are added to the service's
 * channel manager. Each decoded message is matched to a handler by command id and wrapped in a
 * BaseTask, which runs inline when there is no thread service and is published to it otherwise. A
 * reader-idle event closes the connection on the second idle in a row. Closing removes the
 * gateway's session from LgOnlines and from the channel manager, and schedules a LogoutAction for
 * each online player.
 */
package Game.LogicServer.Server;

import Game.LogicServer.logic.action.LogoutAction;
import Game.LogicServer.online.LgOnlines;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicServerAndGatewayChannelHandler extends SimpleChannelInboundHandler<Message> {
    private Logger logger = LoggerFactory.getLogger(LogicServerAndGatewayChannelHandler.class);

    protected EnginService service;

    public void setEnginService(EnginService s) {
        service = s;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The raw channel is registered at once; channelInactive later finds its NetChannel
        // through the channel_Id attribute.
        service.getChannelManager().addChannel(ctx.channel());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        // state 1: server is shutting down
        if (App.serverState == 1) {
            return;
        }
        // A command id with no registered handler is dropped without a reply or a log.
        IHandler handler = this.service.getHandlerManager().getHandler(msg.getCmd());
        if (handler == null) {
            return;
        }

        // In dev mode, every dispatched command except 102 is printed.
        if (msg.getCmd() != 102 && App.devMode) {
            MConsole.error("msg id :" + msg.getCmd() + "=" + "handler : " + handler.getClass().getName());
        }
        BaseTask task = new BaseTask(msg, handler, this.service);
        try {
            // Without a thread service, the task runs on the Netty I/O thread that read it.
            if (service.getThreadService() == null) {
                task.execute();
                return;
            }
            service.getThreadService().publishTask(task);
        } catch (Throwable e) {
            // A dispatch failure is logged as a full stack trace and again with its command id;
            // the channel stays open.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            String exception = baos.toString();
            logger.error(exception);

            logger.error("error:{},e:{}", msg.getCmd(), e);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (!(evt instanceof IdleStateEvent)) {
            return;
        }
        IdleStateEvent e = (IdleStateEvent) evt;
        // Only reader-idle matters here. The first one sets the heartbeat flag and keeps the link
        // open. If the flag is still set on the next one, or there is no NetChannel attribute, the
        // connection is closed.
        if (e.state() == IdleState.READER_IDLE) {
            Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
            NetChannel channel = attr.get();
            if (channel != null && !channel.isHeartBeat()) {
                channel.setHeartBeat(true);
                return;
            }
            ctx.close();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        logger.error("logic channelInactive 与 gateway 链接断裂时间:{}", System.currentTimeMillis());
        super.channelInactive(ctx);
        Attribute<Long> attribute = ctx.channel().attr(ServerAttributeKey.channel_Id);
        if(attribute == null){
            return;
        }
        // The NetChannel is found by the id stored on the raw channel; a channel that was never
        // looked up this way ends here with nothing cleaned.
        NetChannel netChannel = service.getChannelManager().getChannel(attribute.get());
        if(netChannel == null){
            return;
        }
        logger.error("gateway 链接丢失，serverID{}", netChannel.getSessionId());
        // The session is removed from LgOnlines and the channel manager before the logouts are
        // scheduled.
        LgOnlines.removeLogicSessionChannel(netChannel.getSessionId());
        service.getChannelManager().delChannel(ctx.channel());
        lostConnection(netChannel.getSessionId());
    }



    private void lostConnection(int serverId){
        // A connection that never registered has id 0, which LogoutAction reads as every gateway,
        // so it logs no one out. Otherwise every player in LgOnlines gets a LogoutAction carrying
        // this gateway's id. A failure to publish one is printed, and the loop continues.
        if (serverId == 0) {
            return;
        }
        Set<Long> playerIds = LgOnlines.getInstance().getPlayers().keySet();
        for(Long playerId:playerIds){
            logger.error("logic 与 gateway 链接断开,执行下线逻辑，playerId:{},gatewayId:{}",playerId,serverId);
            try {
                LogoutAction action = new LogoutAction(playerId,serverId);
                service.getThreadService().publishTask(action);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // This delegates to the superclass, which passes the exception on along the pipeline.
        super.exceptionCaught(ctx, cause);
    }
}
