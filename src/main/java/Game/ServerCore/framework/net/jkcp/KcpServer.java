package Game.ServerCore.framework.net.jkcp;

import Game.ServerCore.framework.net.jkcp.ext.KcpHandlerHolder;

import io.jpower.kcp.netty.UkcpChannel;
import io.jpower.kcp.netty.UkcpChannelOption;
import io.jpower.kcp.netty.UkcpServerChannel;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.EventExecutorGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * KCP over UDP server on one port. Every remote address gets its own KcpOnUdp session on the first
 * datagram (its conv is taken from that datagram). One I/O thread runs the protocol; each session's
 * listener calls run on one of workerSize worker threads, always the same one for a session, so
 * they never overlap for one session. Call the tuning setters before start().
 */
public abstract class KcpServer extends KcpHandlerHolder implements KcpListerner {

    private static final Logger logger = LoggerFactory.getLogger(KcpServer.class);

    private final int port;

    private final int workerSize;

    private final KcpSettings settings = new KcpSettings();

    private EventLoopGroup ioGroup;

    private EventExecutorGroup workers;

    private Channel channel;

    /** open sessions, closed by stop() */
    private final ChannelGroup sessions = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);

    public KcpServer(int port, int workerSize) {
        this.port = port;
        this.workerSize = workerSize;
    }

    /**
     * @param nodelay 1 on, 0 off
     * @param interval update interval in ms
     * @param resend fast resend after this many skipping acks, 0 off
     * @param nc 1 turns congestion control off
     */
    public void noDelay(int nodelay, int interval, int resend, int nc) {
        settings.noDelay(nodelay, interval, resend, nc);
    }

    public void setMinRto(int minRto) {
        settings.setMinRto(minRto);
    }

    public void wndSize(int sndWnd, int rcvWnd) {
        settings.wndSize(sndWnd, rcvWnd);
    }

    /**
     * A session that receives nothing for this many ms is closed; 0 never.
     */
    public void setTimeout(long timeoutMillis) {
        settings.timeoutMillis = timeoutMillis;
    }

    public void setMtu(int mtu) {
        settings.setMtu(mtu);
    }

    /**
     * Binds the port and returns once it is bound; a failed bind throws.
     */
    public void start() {
        ioGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("kcp-io-" + port));
        workers = new DefaultEventExecutorGroup(workerSize, new DefaultThreadFactory("kcp-worker-" + port));
        // A plain Bootstrap with our own acceptor: the library's server bootstrap reaches into
        // Netty internals that this Netty version no longer has.
        Bootstrap b = new Bootstrap();
        b.group(ioGroup).channel(UkcpServerChannel.class)
                .option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(settings.recvBufSize()))
                .handler(new Acceptor());
        boolean bound = false;
        try {
            channel = b.bind(port).sync().channel();
            bound = true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("kcp bind interrupted, port " + port, e);
        } finally {
            if (!bound) {
                workers.shutdownGracefully();
                ioGroup.shutdownGracefully();
            }
        }
        logger.info("kcp server listening on udp port {}, workers {}", port, workerSize);
    }

    /**
     * Receives each new session's channel from the server channel, sets it up and registers it on
     * the server's I/O loop, which the library requires.
     */
    private final class Acceptor extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            UkcpChannel child = (UkcpChannel) msg;
            child.config().setOption(UkcpChannelOption.UKCP_AUTO_SET_CONV, true);
            settings.applyTo((option, value) -> child.config().setOption(option, value));
            if (settings.timeoutMillis > 0) {
                child.pipeline().addLast(new IdleStateHandler(settings.timeoutMillis, 0, 0, TimeUnit.MILLISECONDS));
            }
            KcpOnUdp session = new KcpOnUdp(new Kcp(child), KcpServer.this);
            child.pipeline().addLast(workers, new KcpSessionHandler(session, KcpServer.this));
            sessions.add(child);
            ctx.channel().eventLoop().register(child).addListener(f -> {
                if (!f.isSuccess()) {
                    child.unsafe().closeForcibly();
                    logger.warn("kcp session register failed: {}", child, f.cause());
                }
            });
        }
    }

    /**
     * Closes the port and every session and ends the threads.
     */
    public void stop() {
        sessions.close().awaitUninterruptibly();
        if (channel != null) {
            channel.close().syncUninterruptibly();
        }
        // workers first: a closing session still hands its last steps back to the I/O loop
        if (workers != null) {
            workers.shutdownGracefully(100, 2000, TimeUnit.MILLISECONDS).syncUninterruptibly();
        }
        if (ioGroup != null) {
            ioGroup.shutdownGracefully(100, 2000, TimeUnit.MILLISECONDS).syncUninterruptibly();
        }
    }
}
