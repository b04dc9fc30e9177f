/*
 * Starts a netty TCP server: a one-thread boss group accepts connections and a default-sized
 * worker group runs them through the given initializer. The bind is waited for synchronously; if
 * it fails, both groups are shut down and the exception is rethrown to the caller.
 */
package Game.ServerCore.framework.net;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.engine.EnginService;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A TCP listener on all interfaces. The constructor returns once the port is bound and throws when
 * it cannot be bound.
 */
public class NetAcceptor {

    private static final Logger logger = LoggerFactory.getLogger(NetAcceptor.class);

    public NetAcceptor(EnginService service, int port, AbsChannelInitializer initializer) throws Exception {
        // Set before binding so the initializer already holds the service when the first accepted
        // channel is set up.
        initializer.setEnginService(service);
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        ServerBootstrap b = new ServerBootstrap();
        b.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
                .childHandler(initializer)
                .option(ChannelOption.SO_BACKLOG, 1024)
                .option(ChannelOption.SO_REUSEADDR, true)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childOption(ChannelOption.SO_KEEPALIVE, true);
        try {
            b.bind(port).sync();
        } catch (Exception e) {
            // The groups are released only on failure; after a successful bind they keep running
            // for the life of the listener.
            workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully();
            logger.error("bind port {} failed", port);
            throw e;
        }
    }
}
