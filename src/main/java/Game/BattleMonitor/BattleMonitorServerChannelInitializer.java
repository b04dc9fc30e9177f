/*
 * Builds the Netty pipeline for each accepted server-to-server connection. Inbound bytes are split
 * into length-prefixed frames and decoded into messages using the engine service's message
 * manager. Outbound messages go through the encoder, and decoded messages reach a business handler
 * that holds the engine service.
 */
package Game.BattleMonitor;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class BattleMonitorServerChannelInitializer extends AbsChannelInitializer {
    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        // Arguments: max frame Integer.MAX_VALUE, 4-byte length field at offset 0, no adjustment
        // and nothing stripped; a length of 10 yields a 14-byte frame including its header.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE ,0, 4));
        ServerToServerDecoder decode = new ServerToServerDecoder();
        decode.setMessageManager(service.getMessageManager());
        pipeline.addLast("byteToMyMessageDecoder", decode);
        //添加编码handler
        ServerToServerEncoder encoder = new ServerToServerEncoder();
        pipeline.addLast("myMessageToByteEncoder", encoder);
        //添加业务处理handler
        BattleMonitorServerChannelHandler handler = new BattleMonitorServerChannelHandler();
        handler.setEnginService(service);
        pipeline.addLast("myHandler", handler);
    }
}
