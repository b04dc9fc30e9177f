/*
 * Builds the pipeline for each connection from a logic server. Incoming frames are split on a
 * 4-byte length field at offset 0, decoded into Message objects with the service's message
 * manager, and passed to a new LobbyServerAndLogicServerChannelHandler. Outgoing messages go
 * through ServerToServerEncoder.
 */
package Game.LobbyServer.server;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class LobbyServerAndLogicServerChannelInitializer extends AbsChannelInitializer {

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();

        // A maximum of Integer.MAX_VALUE sets no practical frame limit, and since no bytes are
        // stripped the decoder after it still sees the length field.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));

        ServerToServerDecoder decode = new ServerToServerDecoder();
        decode.setMessageManager(this.service.getMessageManager());
        pipeline.addLast("logic2lobbyDecoder", decode);

        ServerToServerEncoder encoder = new ServerToServerEncoder();
        pipeline.addLast("lobby2logicEncoder", encoder);

        // A fresh handler is made for each connection and given the service it resolves handlers
        // and channels from.
        LobbyServerAndLogicServerChannelHandler handler = new LobbyServerAndLogicServerChannelHandler();
        handler.setEnginService(this.service);
        pipeline.addLast("logic-lobbyHandler", handler);
    }
}
