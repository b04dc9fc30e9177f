/*
 * Runs the links from this logic server to a peer server such as lobby or battlemonitor, whose
 * type is given by setServerType. On activation the channel is wrapped and bound in the
 * LogicEnginService under that type. Each Message is routed by its cmd to a registered IHandler
 * and run as a BaseTask, either inline or on the engine's thread service. A reader-idle link gets
 * one grace period before it is closed, and losing the lobby link queues a logout for every player
 * in LgOnlines.
 */
package Game.LogicServer.Server;

import Game.LogicServer.logic.action.LogoutAction;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* @Description: 网关与逻辑的handler
**/
public class LogicServerAndLobbyAndMapChannelHandler extends SimpleChannelInboundHandler<Message>{

	private static Logger logger = LoggerFactory.getLogger(LogicServerAndLobbyAndMapChannelHandler.class);

	protected EnginService service;

	protected String serverType;

	public void setEnginService(EnginService service) {
		this.service = service;
	}

	public void setServerType(String serverType) {this.serverType = serverType;}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		NetChannel channel = new NetChannel(ctx.channel());
		// The cast requires the injected service to be a LogicEnginService, as
		// LogicServerEnginServiceInit builds it; any other EnginService fails here with
		// ClassCastException.
		LogicEnginService sessionEngin = (LogicEnginService)service;
		sessionEngin.bindChannel(serverType, channel);
		logger.info("LogicServer connect to serverType:{}, Server channelActive time:{}", serverType, System.currentTimeMillis());
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
		IHandler handler = this.service.getHandlerManager().getHandler(msg.getCmd());
		if(handler == null) {
			logger.error("handler is null, serverType-{},cmd-{}", serverType,msg.getCmd());
			return;
		}

		BaseTask task = new BaseTask(msg, handler, service);
		try {
			// Without a thread service the task runs on the Netty I/O thread itself; failures on
			// either path are logged and swallowed, so the channel stays open.
			if(service.getThreadService() == null) {
				task.execute();
				return;
			}
			service.getThreadService().publishTask(task);
		} catch (Throwable e) {
			logger.error("error:cmd-{} ", msg.getCmd(),e);
		}
	}
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (!(evt instanceof IdleStateEvent)) {
			return;
		}
		IdleStateEvent e = (IdleStateEvent)evt;
		if (e.state() == IdleState.READER_IDLE) {
			// 读超时,心跳丢失
			Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
			NetChannel channel = attr.get();
			// On the first idle period the missed heartbeat is flagged and the link is kept; the
			// channel is closed when the flag is already set or no NetChannel attribute exists.
			if(channel != null && !channel.isHeartBeat()) {
				channel.setHeartBeat(true);
				return;
			}
			// 丢失两次，则关闭连接
			ctx.close();
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		logger.error("logic channelInactive 与  {} 链接断裂时间:{}", serverType, System.currentTimeMillis());
		super.channelInactive(ctx);
		// Only the lobby link triggers the mass logout, and a null serverType would make this
		// switch throw NullPointerException.
		switch (serverType){
			case "lobby":
				losetConnect();
				break;
		}
	}

	/**
	*@Description: 连接断开则进行下线处理
	**/
	private void losetConnect() throws Exception {
		Set<Long> playerIds = LgOnlines.getInstance().getPlayers().keySet();
		for (Long playerId : playerIds) {
			logger.error("logic 与 lobby 链接断开,执行下线逻辑，playerId:{}",playerId);
			// Each logout is queued on its own with its own catch, so one failing player does not
			// stop the rest.
			try {
				LogoutAction action = new LogoutAction(playerId, 0);
				service.getThreadService().publishTask(action);
			}catch (Throwable e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
			throws Exception {
		logger.error("exceptionCaught与{}链接报错信息:{} > {}", serverType, System.currentTimeMillis(), cause);
		super.exceptionCaught(ctx, cause);
	}
}
