package Game.ServerCore.framework.net.jkcp;

import Game.ServerCore.framework.net.jkcp.ext.KcpHandlerHolder;

import io.jpower.kcp.netty.UkcpChannel;
import io.jpower.kcp.netty.UkcpClientChannel;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * KCP over UDP client: one session from a local port to one server. Listener calls run on the
 * client's single I/O thread. Call the tuning setters before connect().
 */
public abstract class KcpClient extends KcpHandlerHolder implements KcpListerner {

    private static final Logger logger = LoggerFactory.getLogger(KcpClient.class);

    private final int port;

    private final KcpSettings settings = new KcpSettings();

    private EventLoopGroup ioGroup;

    private Channel channel;

    private volatile KcpOnUdp kcp;

    /**
     * @param port local UDP port, 0 for any free one
     */
    public KcpClient(int port) {
        this.port = port;
    }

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
     * The session is closed when nothing arrives for this many ms; 0 never.
     */
    public void setTimeout(long timeoutMillis) {
        settings.timeoutMillis = timeoutMillis;
    }

    public void setMtu(int mtu) {
        settings.setMtu(mtu);
    }

    /**
     * Opens the session to remote and returns it; send with its sendEx. KCP has no handshake, so
     * the server only learns of the session from the first message.
     */
    public KcpOnUdp connect(InetSocketAddress remote) {
        ioGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("kcp-client"));
        long timeoutMillis = settings.timeoutMillis;
        Bootstrap b = new Bootstrap();
        b.group(ioGroup).channel(UkcpClientChannel.class)
                .option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(settings.recvBufSize()))
                .handler(new ChannelInitializer<UkcpChannel>() {
                    @Override
                    protected void initChannel(UkcpChannel ch) {
                        kcp = new KcpOnUdp(new Kcp(ch), KcpClient.this);
                        if (timeoutMillis > 0) {
                            ch.pipeline().addLast(new IdleStateHandler(timeoutMillis, 0, 0, TimeUnit.MILLISECONDS));
                        }
                        ch.pipeline().addLast(new KcpSessionHandler(kcp, KcpClient.this));
                    }
                });
        settings.applyTo(b::option);
        try {
            channel = b.connect(remote, new InetSocketAddress(port)).sync().channel();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("kcp connect interrupted, " + remote, e);
        }
        logger.info("kcp client {} -> {}", channel.localAddress(), remote);
        return kcp;
    }

    /**
     * The session, null before connect().
     */
    public KcpOnUdp getKcp() {
        return kcp;
    }

    /**
     * Closes the session (handleClose follows) and ends the I/O thread.
     */
    public void close() {
        if (channel != null) {
            channel.close().syncUninterruptibly();
        }
        if (ioGroup != null) {
            ioGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        }
    }
}
