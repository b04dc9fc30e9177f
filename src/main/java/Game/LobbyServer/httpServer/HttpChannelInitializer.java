/*
 * Builds the Netty pipeline for each accepted HTTP connection. A response encoder and a request
 * decoder come first. An aggregator then merges each request into one full message of at most
 * 65536 bytes, and HttpServerInboundHandler receives that message last.
 */
package Game.LobbyServer.httpServer;

import Game.ServerCore.framework.engine.EnginService;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;

public class HttpChannelInitializer extends ChannelInitializer<SocketChannel> 
{
    EnginService service;
    
    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ch.pipeline().addLast(new HttpResponseEncoder());
        ch.pipeline().addLast(new HttpRequestDecoder());
        // Requests whose content exceeds 65536 bytes are handled by the aggregator and never reach
        // the inbound handler as a full request.
        ch.pipeline().addLast("http-aggregator",new HttpObjectAggregator(65536)); 
        ch.pipeline().addLast(new HttpServerInboundHandler());
    }

    public EnginService getService() {
        return service;
    }

    public void setService(EnginService service) {
        this.service = service;
    }

}
