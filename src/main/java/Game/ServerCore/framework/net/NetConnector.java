package Game.ServerCore.framework.net;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.engine.EnginService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dials another server. The reconnect timers make a new one on every attempt, so all of them share
 * one event loop group. Once connected, the channel handler registers the link.
 */
public class NetConnector {

    private static final Logger logger = LoggerFactory.getLogger(NetConnector.class);

    private static final EventLoopGroup GROUP = new NioEventLoopGroup(0, new DefaultThreadFactory("net-connector"));

    private static final int CONNECT_TIMEOUT_MILLIS = 5000;

    /** "<own type>-<target type>", for the logs */
    private final String name;
    private final Bootstrap bootstrap;

    public NetConnector(String name, EnginService service, AbsChannelInitializer initializer) {
        this.name = name;
        initializer.setEnginService(service);
        bootstrap = new Bootstrap();
        bootstrap.group(GROUP).channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(initializer);
    }

    /**
     * With sync, waits for the connection and throws when it fails.
     */
    public void connect(boolean sync, InetSocketAddress address) throws Exception {
        ChannelFuture future = bootstrap.connect(address);
        if (sync) {
            future.sync();
            logger.info("{} connected to {}", name, address);
        }
    }
}
