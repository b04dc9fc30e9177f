/*
 * Builds the pipeline for each client socket: framed bytes are decoded into Message objects,
 * outbound Messages are encoded, and a 60 second reader-idle timer feeds idle events to a new
 * GatewayAndClientChannelHandler wired to the engine service.
 */
package Game.Gateway.server.init;

import Game.Gateway.server.GatewayEnginService;
import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ClientToServerDecoder;
import Game.ServerCore.framework.filter.ServerToClientEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

public class GatewayAndClientChannelInitializer extends AbsChannelInitializer {

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        // One byte precedes the 4-byte length field and nothing is stripped, so a length value of
        // 10 yields a 15-byte frame; frames over 1 MiB fail.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(1024 * 1024, 1, 4));
        ClientToServerDecoder decode = new ClientToServerDecoder();
        pipeline.addLast("byteToMyMessageDecoder", decode);
        ServerToClientEncoder encoder = new ServerToClientEncoder();
        pipeline.addLast("myMessageToByteEncoder", encoder);

        // 在60秒过去后仍然无法读取到客户端发送而来的心跳包，就默认客户端已经死亡，需要关闭链接
        pipeline.addLast("ping", new IdleStateHandler(60, 0, 0));
        // One handler per socket; service is cast, so it must be a GatewayEnginService.
        GatewayAndClientChannelHandler handler = new GatewayAndClientChannelHandler();
        handler.setEnginService((GatewayEnginService) service);
        pipeline.addLast("myHandler", handler);
    }

}
