/*
 * Builds the pipeline for a battle server's link to another server. Frames are split on a length
 * prefix, decoded into messages, encoded back on the way out, and then handled by a new handler
 * that knows the remote server type.
 */
package Game.BattleServer;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class BattleAndBattleMonitorChannelInitializer extends AbsChannelInitializer {
	private String toServerType;

	public BattleAndBattleMonitorChannelInitializer(String toServerType) {
		this.toServerType = toServerType;
	}
	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
		// The 4-byte length sits at offset 0 and is kept in the frame that is passed on; the
		// maximum frame size is Integer.MAX_VALUE.
		pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));
		ServerToServerDecoder decodeMap = new ServerToServerDecoder();
		decodeMap.setMessageManager(service.getMessageManager());
		pipeline.addLast("byteToMyMessageDecoder", decodeMap);
		ServerToServerEncoder encoderMap = new ServerToServerEncoder();
		pipeline.addLast("myMessageToByteEncoder", encoderMap);

		// A fresh handler is made per channel because it is not marked sharable, and service must
		// already be set on this initializer.
		BattleAndBattleMonitorChannelHandler handler = new BattleAndBattleMonitorChannelHandler();
		handler.setEnginService(service);
		handler.setServerType(toServerType);
		pipeline.addLast("myHandler", handler);
	}

}
