/*
 * Accepts connections from logic servers into the lobby: each new channel is wrapped in a
 * NetChannel, each decoded message is matched to a handler by its command and either run at once
 * or queued, and a closed channel drops its logic server from LbOnlines.
 */
package Game.LobbyServer.server;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大厅与逻辑服的连接 (accept side). The logic server registers itself with 101
 * (LogicServerRegistHandler); every message with a handler runs as a task on that handler's
 * executor, others are dropped.
 */
public class LobbyServerAndLogicServerChannelHandler extends SimpleChannelInboundHandler<Message> {

    private static Logger logger = LoggerFactory.getLogger(LobbyServerAndLogicServerChannelHandler.class);
    protected EnginService service;

    public void setEnginService(EnginService service) {
        this.service = service;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // Not through the channel manager, whose addChannel sends the gateway's seed frame.
        new NetChannel(ctx.channel());
        logger.info("大厅服务器逻辑服接入.....{}", ctx.channel().remoteAddress());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
        if (handler == null) {
            logger.error("lobby: no handler for cmd {} from logic", msg.getCmd());
            return;
        }
        BaseTask task = new BaseTask(msg, handler, service);
        try {
            // With no executor configured, the handler runs on the Netty I/O thread itself.
            if (service.getThreadService() == null) {
                task.execute();
            } else {
                service.getThreadService().publishTask(task);
            }
        } catch (Throwable e) {
            // Rethrowing lets Netty pass the failure to exceptionCaught, which logs it, so on this
            // side task failures travel through the pipeline instead of being swallowed.
            throw new Exception(e);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        logger.error("lobby channelInactive 与 logic 链接断裂时间:{}", System.currentTimeMillis());
        super.channelInactive(ctx);
        NetChannel netChannel = ctx.channel().attr(ServerAttributeKey.netChannel).get();
        // Null when no NetChannel was attached to this channel, so there is nothing to unregister.
        if (netChannel == null) {
            return;
        }
        logger.error("logic 链接丢失，serverID{}", netChannel.getSessionId());
        // Only a registered logic server is in the map; its session id is its server id.
        if (LbOnlines.getLogicServerChannel(netChannel.getSessionId()) == netChannel) {
            LbOnlines.removeLogicChannel(netChannel);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        logger.error("Netty Handler error", cause);
        super.exceptionCaught(ctx, cause);
    }
}
