/*
 * Builds the pipeline for server-to-server connections. Length-prefixed frames are cut out,
 * decoded into messages with the engine's message manager, and passed to a handler bound to the
 * same inherited engine service. Outgoing messages are encoded.
 */
package Game.AuanyServer.server;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class AuanyServerAndLobbyServerChannelInitializer  extends AbsChannelInitializer{
	 
	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
        //解决socket端粘包和拆包问题
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));
        // 解码器
        ServerToServerDecoder decode = new ServerToServerDecoder();
        decode.setMessageManager(service.getMessageManager());
        pipeline.addLast("byteToMyMessageDecoder",decode);
        // 编码器
        ServerToServerEncoder encoder = new ServerToServerEncoder();
        pipeline.addLast("myMessageToByteEncoder",encoder);
        // hanler
        AuanyServerAndLobbyServerSChannelHandler handler = new AuanyServerAndLobbyServerSChannelHandler();
        handler.setEnginService(service);
        pipeline.addLast("myHandler", handler);
	}

}
