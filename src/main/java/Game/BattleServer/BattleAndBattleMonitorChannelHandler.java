/*
 * Netty handler for the battle server's link to another server type, such as the battle monitor.
 * On connect it wraps the channel and has the engine service store it and send a registration
 * message. Each incoming message is looked up by command id; messages for an online player go to
 * that player's scene thread, and all others go to the engine's thread service, or run inline if
 * there is none. Idle reads get one grace period before the channel is closed, and losing a
 * monitor link removes the channel from the channel manager.
 */
package Game.BattleServer;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.task.BindThreadTask;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleAndBattleMonitorChannelHandler extends SimpleChannelInboundHandler<Message> {
	private Logger logger = LoggerFactory.getLogger("errorLog");
	protected EnginService service;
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
		BattleEnginService sessionEngin = (BattleEnginService) service;
		sessionEngin.bindChannel(serverType,channel);
		logger.info("BattleServer connect to serverType:{}, Server channelActive time:{}",serverType, System.currentTimeMillis());
	}

	/**
	 * The player route needs both a nonzero id and an online record. If the scene's thread is
	 * gone, the message is logged and dropped rather than run elsewhere. The role's sceneId is
	 * stamped onto the message before it is queued.
	 */
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
		IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
		if (handler == null) {
			logger.error("handler is null, cmd-{}", msg.getCmd());
			return;
		}
		long roleId = msg.getPlayerId();
		RoleInfo roleInfo = Onlines.getInstance().getOnlinePlayer(roleId);
		if (roleId != 0 && roleInfo != null) {// player already online
			MapThread mt = BattleThreadManager.getInstance().getMapThreadBySceneId(roleInfo.sceneId);
			if (mt != null) {
				msg.sceneId = roleInfo.sceneId;
				mt.getThread().put(new BindThreadTask(msg, handler));
			} else {
				logger.error("roleId {} 绑定线程不存在，不应执行该操作 cmd {} ", msg.getPlayerId(), msg.getCmd());
			}
		} else {
			processInThreads(msg, handler);
		}
	}

	/**
	 * Exceptions from running or publishing the task are caught and logged, so they never reach
	 * the Netty pipeline.
	 */
	private void processInThreads(Message msg, IHandler handler) {
		BaseTask task = new BaseTask(msg, handler, service);
		try {
			if (service.getThreadService() == null) {
				task.execute();
			} else {
				service.getThreadService().publishTask(task);
			}
		} catch (Throwable e) {
			logger.error("error:cmd-{} ", msg.getCmd(), e);
		}
	}

	/**
	 * The first reader-idle event only sets the heartbeat flag on the channel's NetChannel
	 * attribute. A second one while the flag is still set closes the connection, and so does any
	 * such event when the attribute is missing. Other idle states and other events are ignored.
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (!(evt instanceof IdleStateEvent)) {
			return;
		}
		IdleStateEvent e = (IdleStateEvent) evt;
		if (e.state() == IdleState.READER_IDLE) {
			Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
			NetChannel channel = attr.get();
			if (channel != null && !channel.isHeartBeat()) {
				channel.setHeartBeat(true);
			} else {
				ctx.close();
			}
		}
	}

	/**
	 * Cleanup runs only for the "battlemonitor" type; for other types the disconnect is just
	 * logged.
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		logger.error("channelInactive与大厅链接断裂:{}",System.currentTimeMillis());
		super.channelInactive(ctx);
		if (serverType.equals("battlemonitor")) {
			losetConnect(ctx);
			return;
		}
	}

	private void losetConnect(ChannelHandlerContext ctx) throws Exception {
		Channel channel = ctx.channel();
		service.getChannelManager().delChannel(channel);

	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		logger.error("exceptionCaught与大厅链接报错信息:{} > {}",System.currentTimeMillis(),cause);
		super.exceptionCaught(ctx, cause);
	}
}
