/*
 * Builds the pipeline for one connection to a backend server: length framing, a decoder given the
 * service's message manager, an encoder, and a GatewayAndLogicAndLobbyChannelHandler told which
 * ServerCfg it serves.
 */
package Game.Gateway.server.init;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;
import Game.ServerCore.framework.server.cfg.ServerCfg;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class GatewayAndLogicAndLobbyChannelInitializer extends AbsChannelInitializer { 
	
	
    private ServerCfg toServer;
    
	/**
	 * Each initializer is tied to one backend config, which it passes to every handler it creates.
	 */
	public GatewayAndLogicAndLobbyChannelInitializer(ServerCfg toServer) {
		super();
		this.toServer = toServer;
	}

	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
		// The length field starts at byte 0 and the header is kept, so a value of 10 yields a
		// 14-byte frame; the size limit is Integer.MAX_VALUE.
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));
		ServerToServerDecoder decode = new ServerToServerDecoder();
		decode.setMessageManager(service.getMessageManager());
		pipeline.addLast("byteToMyMessageDecoder", decode);
		ServerToServerEncoder encoder = new ServerToServerEncoder(); 
		pipeline.addLast("myMessageToByteEncoder", encoder); 


		GatewayAndLogicAndLobbyChannelHandler handler = new GatewayAndLogicAndLobbyChannelHandler();
		handler.setEnginService(service);
		// The handler needs toServer before activation, because channelActive binds the link under
		// it.
		handler.setToServer(toServer);
		pipeline.addLast("haiyangHandler", handler);
	}

}
