/*
 * Netty inbound handler for the gateway's link to one backend server described by toServer. On
 * connect the link is bound in the GatewayEnginService. A backend message runs a local handler if
 * one exists for its command; otherwise it is written to the client channel whose id it carries.
 * When a logic or lobby link drops, every connected client is sent a notice and closed.
 * setEnginService and setToServer must both be called before the channel becomes active.
 */
package Game.Gateway.server.init;

import Game.Gateway.server.GatewayEnginService;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.server.cfg.ServerCfg;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PPlayer;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务器间连接的channel
 * 
 * 
 */
public class GatewayAndLogicAndLobbyChannelHandler extends SimpleChannelInboundHandler<Message> {
	
	private Logger logger = LoggerFactory.getLogger(GatewayAndLogicAndLobbyChannelHandler.class);
	protected EnginService service;
	/**
	 * The backend this connection belongs to; its type decides whether losing the link disconnects
	 * all clients.
	 */
	protected ServerCfg toServer;
	
	public void setEnginService(EnginService service) {
		this.service = service;
	}
	
	public void setToServer(ServerCfg toServer) {
		this.toServer = toServer;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {	
		super.channelActive(ctx);
		NetChannel netChannel = new NetChannel(ctx.channel());
		// service must be a GatewayEnginService; bindChannel registers this link under toServer.
		GatewayEnginService sessionEngin = (GatewayEnginService) service;
		sessionEngin.bindChannel( toServer, netChannel);
		logger.info("{}链接进入",toServer.getType());	
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
		try {
			IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
			if (handler == null) {
				// Without a local handler the message is relayed to a client: the channelId
				// stamped by GatewayAndClientChannelHandler selects the client socket, and unknown
				// ids are dropped silently.
				long channleId = msg.getChannelId();
				
				NetChannel channel = service.getChannelManager().getChannel(channleId);
				if(channel==null)
					return;
				if (channel.getChannel() == null) {
					return;
				}
				channel.getChannel().writeAndFlush(msg);
				return;
			}
			handler.handler(msg);
		
		} catch (Throwable e) {
			// Errors are only logged, so one bad message does not close the backend link.
			logger.error("error",e);
		}
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (!(evt instanceof IdleStateEvent)) {
			return;
		}

		IdleStateEvent e = (IdleStateEvent) evt;
		if (e.state() == IdleState.READER_IDLE) {
			// 当Channle 处于空闲状态的时候超出一定时间，我们判断此Channle 已经死亡，可以直接关闭,节约开销
			Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
			NetChannel channel = attr.get();
			// Same grace rule as the client handler: one idle event only sets heartBeat; an idle
			// event that finds it set, or a missing NetChannel, closes the link.
			if(channel != null) {
				if (!channel.isHeartBeat()) {
					channel.setHeartBeat(true);
					return;
				}
			}
			ctx.close();
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {

		logger.error("gateway channelInactive 与  {} 链接断裂时间:{}",toServer.getType(),System.currentTimeMillis());		
		super.channelInactive(ctx);
		
		// Only losing logic or lobby affects clients: each registered client gets the notice
		// message and is then closed.
		if (toServer.getType().equals("logic")
				|| toServer.getType().equals("lobby")) {
			logger.error("主动踢出所有玩家**********");
			PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
			builder.setNoticeId(101);
			Message msg = ProtocolPack.pack(200079, builder);
			for(NetChannel netChannel : service.getChannelManager().channelMap.values())
			{
				netChannel.getChannel().writeAndFlush(msg);
				netChannel.close();
			}
		}
	}

	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// Only passes the exception onward; unlike the client handler, it does not close the link.
		super.exceptionCaught(ctx, cause);
	}
}
