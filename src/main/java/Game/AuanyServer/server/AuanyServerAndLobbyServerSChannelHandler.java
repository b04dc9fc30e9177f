/*
 * Netty handler for the lobby links to this server: it adds each channel to the service's channel
 * manager when it connects and removes it when it drops, and turns each decoded Message into a
 * BaseTask run by the handler registered for its cmd. Tasks go to the service's thread service
 * when there is one, otherwise they run at once on the Netty I/O thread. setEnginService must be
 * called before a channel becomes active, since every callback reads service.
 */
package Game.AuanyServer.server;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accept side of the lobby links. Messages with a handler run on the handler's executor (login,
 * recharge); others are dropped.
 */
public class AuanyServerAndLobbyServerSChannelHandler extends SimpleChannelInboundHandler<Message> {

	private static Logger logger = LoggerFactory.getLogger(AuanyServerAndLobbyServerSChannelHandler.class);
	protected EnginService service;

	public void setEnginService(EnginService service) {
		this.service = service;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		service.getChannelManager().addChannel(ctx.channel());
		logger.info("lobby connected to auany: {}", ctx.channel().remoteAddress());
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
		IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
		// A cmd with no handler is dropped without a log line or a reply.
		if (handler == null) {
			return;
		}
		BaseTask task = new BaseTask(msg, handler, service);
		try {
			if (service.getThreadService() == null) {
				// Without a thread service the handler runs inline, so a slow handler holds up
				// this channel's reads.
				task.execute();
			} else {
				service.getThreadService().publishTask(task);
			}
		} catch (Throwable e) {
			// Wrapped to fit channelRead0's signature; Netty then passes it to exceptionCaught.
			throw new Exception(e);
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		logger.error("lobby link to auany lost: {}", ctx.channel().remoteAddress());
		super.channelInactive(ctx);
		service.getChannelManager().delChannel(ctx.channel());
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		logger.error("Netty Handler error", cause);
		super.exceptionCaught(ctx, cause);
	}
}
