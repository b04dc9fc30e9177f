/*
 * Netty inbound handler for client sockets on the gateway. A new socket is registered with the
 * service's channel manager. Each message is first throttled; then it is either decoded and run by
 * a local handler, or stamped with the sender's identity and forwarded to the backend that
 * Dispatcher picks. Reader-idle events close silent clients after a grace period, and a disconnect
 * unregisters the channel and notifies GatewayLobbyManager. setEnginService must be called before
 * any event arrives, since every callback reads service.
 */
package Game.Gateway.server.init;

import Game.Gateway.lobby.handler.GatewayLobbyManager;
import Game.Gateway.server.Dispatcher;
import Game.Gateway.server.GatewayEnginService;
import Game.Gateway.server.GatewayServer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网关服务器和客户端之间的channel
 * 
 *
 */
public class GatewayAndClientChannelHandler extends SimpleChannelInboundHandler<Message> {
	
	private Logger logger = LoggerFactory.getLogger(GatewayAndClientChannelHandler.class);
	
	/**
	 * Set by GatewayAndClientChannelInitializer before the handler joins the pipeline; every
	 * callback uses it for channel, handler and message lookups.
	 */
	protected GatewayEnginService service;
	
	public void setEnginService(GatewayEnginService service) {
		this.service = service;
	}

	/**
	 * 连接开始设置分配channelId
	 * 
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		// While the clock is still before App.startTime, super.channelActive is skipped and the
		// socket is not added to the channel manager.
		if (App.startTime > System.currentTimeMillis()) {
			return;
		}
		
		super.channelActive(ctx);
		// addChannel returns the session object whose channelId is logged and later stamped on
		// forwarded messages.
		NetChannel netChannel = service.getChannelManager().addChannel(ctx.channel());
		logger.info("客户端链接进入：{} 链接分配Id:{}", ctx.channel().remoteAddress().toString(), netChannel.getChannelId());
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
		msg.setSendParameter(GatewayServer.logicId);
		
		Attribute<Long> channelIdAttribute = ctx.channel().attr(ServerAttributeKey.channel_Id);
		Attribute<NetChannel> netChannelAttribute = ctx.channel().attr(ServerAttributeKey.netChannel);
		NetChannel channle = netChannelAttribute.get();
		// A socket with no NetChannel attribute has no session state to throttle or forward with,
		// so it is closed.
		if (channle == null) {
			ctx.close();
			return;
		}
		//防止客户端频繁发送消息，占有过多资源
		long curTime = System.currentTimeMillis();
		//本次消息与上次消息间隔小于30ms时判定为：频繁发送消息
		if (curTime - channle.getLastMessageTime() < 30) {
			// Worked example: messages 10 ms apart each add one, so the 30th such message in a row
			// reaches 30 and closes the link; one gap of 30 ms or more resets the count to 0.
			int cnt = channle.getFrequentlyMessageCount();
			channle.setFrequentlyMessageCount(cnt + 1);
		} else {
			channle.setFrequentlyMessageCount(0);
		}
		//当频繁发送消息次数达到30次，断开客户端链接
		if (channle.getFrequentlyMessageCount() >= 30) {
			ctx.close();
			return;
		}
		// Only updated for messages that pass the check, so the next gap is measured from this
		// message.
		channle.setLastMessageTime(System.currentTimeMillis());
		// A command with a local handler is handled at the gateway; any other command is forwarded
		// to a backend.
		IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
		if (handler != null) {
			try {
				// decode must run first so the handler receives a parsed protobuf body; any
				// failure is rethrown with the command id, and Netty passes it to exceptionCaught,
				// which closes the connection.
				decode(msg);
				handler.handler(msg);
			} catch (Throwable e) {
				throw new RuntimeException(String.format("msgId: %s error in channelRead", msg.getCmd()), e);
			}
		} else {
			
			//获取要发送到的服务器
			msg.setServerId(GatewayServer.serverCfg.getId());
			
			long playerId = netChannelAttribute.get().getPlayerId();
			long userId = netChannelAttribute.get().getUserId();
			int version = netChannelAttribute.get().getVersion();
			
			// These fields tell the backend which client socket and session sent the message;
			// GatewayAndLogicAndLobbyChannelHandler uses the channelId to send messages back to
			// this client.
			msg.setChannelId((long) channelIdAttribute.get());
			msg.setPlayerId(playerId);
			msg.setUserId(userId);
			msg.setVersion(version);
			
				// Dispatcher maps the command to a server name; an unmapped command is logged and
				// dropped.
				String server= Dispatcher.getInstance().getServer(msg.getCmd());
				if(null == server) {
					 logger.error("消息id获取服务器标识为空 ,cmd:{},playerId:{}",msg.getCmd(),playerId);
					 return;
				}
				NetChannel channel = service.getChannel(server);
				
				// With no open link to the target backend the message is dropped, and for logic or
				// lobby the client's own connection is also closed.
				if (channel == null || !channel.getChannel().isOpen()) {
						logger.error("error:{},与服务器之间连接断开！！！！！！，server:{}",msg.getCmd(),server);
						if(server.equals("logic") || server.equals("lobby")){
							logger.error("channel is null ,gateway主动断开玩家链接,userId:{},playerId:{}",userId,playerId);
							channle.close();//关闭
						}
						return;
				}else{
					channel.write(msg);
				}
		}
		
	}

	/**
	 * 消息结构体对应proto解析
	 * @param msg
	 */
	protected void decode(Message msg) {
		// The message manager maps cmd to a protobuf prototype; its builder parses the raw body
		// bytes and the built message replaces the body.
		MessageLite lite = service.getMessageManager().getMessage(msg.getCmd());
		if (lite != null) {
			MessageLite.Builder builder = lite.newBuilderForType();
			try {
				
				byte[] bs = (byte[]) msg.getBody();
				// A missing body is parsed as an empty payload instead of failing on null.
				if (bs == null) {
					bs = new byte[] {};
				}
				builder = builder.mergeFrom(bs);
				msg.setBody(builder.build());
				builder = null;
				lite = null;
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} else {
			//如果lite 为空,执行错误返回
			logger.error("没有获得对应的消息体cmd:{}",msg.getCmd());
		}
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (!(evt instanceof IdleStateEvent)) {
			return;
		}

		IdleStateEvent e = (IdleStateEvent) evt;
		// If heartBeat is false, the first reader-idle event only sets it and keeps the link. An
		// idle event that finds it already set, or finds no NetChannel, closes the connection.
		// With the 60 second timer from the initializer, a client whose flag is false is closed no
		// earlier than the second idle event.
		if (e.state() == IdleState.READER_IDLE) {
			// 当Channle 处于空闲状态的时候超出一定时间，我们判断此Channle 已经死亡，可以直接关闭,节约开销
			Attribute<NetChannel> attr = ctx.channel().attr(ServerAttributeKey.netChannel);
			NetChannel channel = attr.get();
			if(channel!=null){
				if (!channel.isHeartBeat()) {
					channel.setHeartBeat(true);
					return;
				}
			}else{
				logger.error("超时断开连接channel为空");
			}
			logger.info("客户端心跳超时，主动关闭连接！！！！！！！！！！！！！！！！！！！");
			 ctx.close();
		}
	}

	/**
	 * 下线处理
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		Attribute<NetChannel> netChannelAttribute = ctx.channel().attr(ServerAttributeKey.netChannel);
		if(netChannelAttribute == null)
		{
			return ;
		}
		
		if(netChannelAttribute.get() == null)
		{
			return;
		}
		// The disconnect reason defaults to 1 and is replaced only by a positive value stored in
		// the brokenType attribute.
		int brokenType = 1;
		Attribute<Integer> brokenAttr = ctx.channel().attr(ServerAttributeKey.brokenType);
		if(brokenAttr!=null&&brokenAttr.get()!=null&&brokenAttr.get()>0){
			brokenType = brokenAttr.get();
		}
		
		long playerId = netChannelAttribute.get().getPlayerId();
		long userId = netChannelAttribute.get().getUserId();
							
		service.getChannelManager().delChannel(ctx.channel());

		logger.info("玩家playerId:{}, userId:{} 断开连接,通知lobby执行下线逻辑",playerId,userId);		
		// Connections where both ids are still 0 skip the lobby notification.
		if (playerId!=0 || userId!=0) {
			GatewayLobbyManager.linkBroken(userId,playerId,brokenType);
		}
	}

	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		logger.error("GatewayAndClientHandler error", cause);
		super.exceptionCaught(ctx, cause);
		// Closing after logging makes every exception end the client connection, including those
		// rethrown by channelRead0.
		ctx.close();
	}
}
