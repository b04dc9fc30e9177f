/*
 * Starts a Netty listener on a port with pipeline setup supplied by the caller, and stops it
 * again. start must succeed before shutDowd is called, because shutDowd closes the bound channel
 * and releases both event loop groups.
 */
package Game.AuanyServer.httpserver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

public class HttpServer {
	
	EventLoopGroup bossGroup ;
	
	EventLoopGroup workerGroup ;
	private Channel channel;
	public void start(int port,ChannelInitializer<SocketChannel>  channelInitializer) throws Exception{
		// 用来接收进来的连接
        bossGroup = new NioEventLoopGroup(1); 
        // 用来处理已经被接收的连接
        workerGroup = new NioEventLoopGroup(1);
        ServerBootstrap b = new ServerBootstrap();
        // The backlog of 128 caps the connections waiting to be accepted, and keep-alive is set on
        // every accepted child socket.
        b.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
                .childHandler(channelInitializer).option(ChannelOption.SO_BACKLOG, 128).childOption(ChannelOption.SO_KEEPALIVE, true);
        try {
        	// 绑定本地端口并等待绑定完成
			channel = b.bind(port).sync().channel();
		} catch (Exception e) {
			// A failed bind releases both groups before the exception is rethrown, so no loop
			// threads outlive a failed start.
			workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully(); 
            throw e;
		}
	}
	
	public void shutDowd(){
		channel.close();
		workerGroup.shutdownGracefully();
        bossGroup.shutdownGracefully();
	}

}
