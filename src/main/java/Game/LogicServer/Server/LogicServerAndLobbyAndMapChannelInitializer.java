/*
 * Builds the Netty pipeline for an outgoing link from the logic server to another server, choosing
 * codec names by the target type given to the constructor. Every pipeline starts with the
 * length-field frame decoder and ends with a LogicServerAndLobbyAndMapChannelHandler bound to this
 * engine service and the same target type.
 */
package Game.LogicServer.Server;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class LogicServerAndLobbyAndMapChannelInitializer extends AbsChannelInitializer{

	/**
	 * 服务类型 这个服务类型是与之链接的服务的类型,不是本身
	 */
	private String toServerType;
	
	public LogicServerAndLobbyAndMapChannelInitializer(String toServerType) {
		super();
		this.toServerType = toServerType;
	}

	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
		// The length sits in the first 4 bytes and is not stripped, so a header value of 10 yields
		// a 14-byte frame for the decoder.
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));
		
		// A type other than lobby or battlemonitor gets no decoder or encoder, so no Message ever
		// reaches the handler for it.
		switch (toServerType) {
		case "lobby":
			ServerToServerDecoder decode = new ServerToServerDecoder();
			decode.setMessageManager(this.service.getMessageManager());
			pipeline.addLast("lobby2logicDecoder", decode);
			ServerToServerEncoder encoder = new ServerToServerEncoder();
			pipeline.addLast("logic2lobbyEncoder", encoder);
			break;
		case "battlemonitor":
			ServerToServerDecoder decodeMap = new ServerToServerDecoder();
			decodeMap.setMessageManager(this.service.getMessageManager());
			pipeline.addLast("map2logicDecoder", decodeMap);
			ServerToServerEncoder encoderMap = new ServerToServerEncoder();
			pipeline.addLast("logic2mapEncoder", encoderMap);
			break;
		}
		
		LogicServerAndLobbyAndMapChannelHandler handler = new LogicServerAndLobbyAndMapChannelHandler();
		handler.setEnginService(service);
		handler.setServerType(toServerType);
		pipeline.addLast("myHandler", handler);
	}

	
	
}
