/*
 * Opens the lobby's outbound links to auany and battlemonitor: on activation the channel is
 * wrapped and handed to LobbyEnginService under serverType, incoming messages are dispatched by
 * command to handlers, and dispatch failures are only logged.
 */
package Game.LobbyServer.server;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大厅连往 auany / battlemonitor 的连接 (connect side). On connect the channel is bound under the
 * target's type and the lobby registers with it (LobbyEnginService.bindChannel: 106 to auany, 100
 * to battlemonitor). Messages with a handler run as tasks, others are dropped.
 */
public class LobbyServerAndMapAndPayChannelHandler extends SimpleChannelInboundHandler<Message> {

    private static Logger logger = LoggerFactory.getLogger(LobbyServerAndMapAndPayChannelHandler.class);

    protected EnginService service;

    /** type of the server at the other end: "auany" or "battlemonitor" */
    protected String serverType;

    public void setEnginService(EnginService service) {
        this.service = service;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        NetChannel channel = new NetChannel(ctx.channel());
        ((LobbyEnginService) service).bindChannel(serverType, channel);
        logger.info("LobbyServer connect to serverType:{}, Server channelActive time:{}", serverType, System.currentTimeMillis());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
        if (handler == null) {
            logger.error("handler is null, serverType-{},cmd-{}", serverType, msg.getCmd());
            return;
        }
        BaseTask task = new BaseTask(msg, handler, service);
        try {
            if (service.getThreadService() == null) {
                task.execute();
                // The task already ran inline on the I/O thread, so it must not also be published.
                return;
            }
            service.getThreadService().publishTask(task);
        } catch (Throwable e) {
            // Unlike the logic-side handler, the error is logged and swallowed here, so it never
            // reaches exceptionCaught.
            logger.error("error:cmd-{} ", msg.getCmd(), e);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        logger.error("lobby channelInactive 与 {} 链接断裂时间:{}", serverType, System.currentTimeMillis());
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // With one placeholder and the Throwable as last argument, SLF4J prints serverType and the
        // stack trace.
        logger.error("exceptionCaught 与 {} 链接报错", serverType, cause);
        super.exceptionCaught(ctx, cause);
    }
}
