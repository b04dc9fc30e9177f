/*
 * Builds the pipeline for each accepted HTTP connection: responses are encoded, requests are
 * decoded and merged into one full message, and the message then goes to HttpServerInboundHandler
 * with the engine service set beforehand.
 */
package Game.AuanyServer.httpserver;

import Game.ServerCore.framework.engine.EnginService;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;

public class HttpChannelInitializer  extends ChannelInitializer<SocketChannel> {
	
	/**
	 * Must be set through setService before the server starts accepting, because each new handler
	 * receives whatever this holds when its connection is set up.
	 */
	EnginService service;

	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		// server端发送的是HttpResponse，所以要使用HttpResponseEncoder进行编码
		//服务器向客户端回复信息
	    ch.pipeline().addLast(new HttpResponseEncoder());  
	    ch.pipeline().addLast(new HttpRequestDecoder());  
	    // Requests and their bodies are merged into one message of at most 65536 bytes.
	    ch.pipeline().addLast( "http-aggregator", new HttpObjectAggregator(65536)) ;
	    ch.pipeline().addLast(new HttpServerInboundHandler(service));  
	}

	public EnginService getService() {
		return service;
	}

	public void setService(EnginService service) {
		this.service = service;
	}
	

}
