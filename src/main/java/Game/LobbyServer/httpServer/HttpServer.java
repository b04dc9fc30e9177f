/*
 * Starts and stops a Netty HTTP listener. start creates a one-thread boss loop and a one-thread
 * worker loop, then installs the caller's initializer on every accepted socket. It blocks until
 * the bind finishes. If the bind fails, both loops are shut down and the exception is rethrown.
 * shutDowd needs a prior successful start, because the channel and loops are only set there.
 */
package Game.LobbyServer.httpServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

public class HttpServer{
    private Channel channel;
    EventLoopGroup bossGroup;
    EventLoopGroup workerGroup;
    
    public void start(int port, ChannelInitializer<SocketChannel> channelInitializer) throws Exception{
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup(1);
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class).
        childHandler(channelInitializer).option(ChannelOption.SO_BACKLOG, 128).childOption(ChannelOption.SO_KEEPALIVE, true);
        try {
            // bind is asynchronous. The channel is taken from the returned future after waiting
            // for the bind to finish.
            channel = bootstrap.bind(port).sync().channel();
        } catch (Exception e) {
            workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully();
            throw e;
        }
    }
    
    /**
     * Closes the listening socket first so no new connections arrive, then shuts down the worker
     * and boss loops.
     */
    public void shutDowd(){
        channel.close();
        workerGroup.shutdownGracefully();
        bossGroup.shutdownGracefully();
    }
}
