/*
 * Builds the pipeline for each accepted gateway connection. Inbound bytes are split into frames by
 * a 4-byte length prefix and decoded into Message objects using the service's message manager. The
 * frames are then handed to a new LogicServerAndGatewayChannelHandler bound to the same service.
 * Outbound messages pass through the encoder.
 */
package Game.LogicServer.Server;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class LogicServerAndGatewayChannelInitializer extends AbsChannelInitializer {

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();

        // The 4-byte length at offset 0 counts the bytes after it and is not stripped. For
        // example, a length of 20 yields a 24-byte frame that still includes the prefix.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));

        ServerToServerDecoder decode = new ServerToServerDecoder();
        decode.setMessageManager(service.getMessageManager());
        pipeline.addLast("byteToMyMessageDecoder", decode);

        ServerToServerEncoder encoder = new ServerToServerEncoder();
        pipeline.addLast("myMessageToByteEncoder", encoder);

        // Each connection gets its own handler instance, all sharing the service inherited from
        // AbsChannelInitializer.
        LogicServerAndGatewayChannelHandler handler = new LogicServerAndGatewayChannelHandler();
        handler.setEnginService(service);
        pipeline.addLast("myHandler", handler);
    }
}
