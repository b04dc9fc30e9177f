package Game.GameStart;

import Game.ServerCore.framework.filter.ClientToServerEncoder;
import Game.ServerCore.framework.filter.ServerToClientDecoder;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A test client of the gateway protocol, built from the tree's own client-side filters: it
 * connects, waits for the gateway's seed (IVerified), then sends and receives framed, enciphered
 * messages. Received messages are kept until awaited by cmd, so a reply that arrives before the
 * test asks for it is not lost.
 *
 * Battle hook: a KCP link (jkcp KcpClient, UdpPbDecoder's framing "int32 cmd ‖ body") can hand
 * each message it receives to {@link #received(Message)}, so battle replies are awaited the same
 * way.
 */
public class GameClient implements AutoCloseable {

    private static final EventLoopGroup GROUP = new NioEventLoopGroup(2, new DefaultThreadFactory("e2e-client", true));

    private final List<Message> inbox = new ArrayList<>();
    private final CountDownLatch verified = new CountDownLatch(1);
    private Channel channel;

    private GameClient() {
    }

    /**
     * Connects and returns once the gateway's seed has arrived (only then may the client send:
     * its encoder would otherwise send the first frame in the clear).
     */
    public static GameClient connect(String host, int port, long timeoutMs) throws Exception {
        GameClient client = new GameClient();
        Bootstrap b = new Bootstrap().group(GROUP).channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, (int) timeoutMs)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        new NetChannel(ch);
                        ch.attr(ServerAttributeKey.onVerifiedInstance).set(client.verified::countDown);
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 1, 4),
                                new ServerToClientDecoder(), new ClientToServerEncoder(),
                                new SimpleChannelInboundHandler<Message>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, Message msg) {
                                        client.received(msg);
                                    }

                                    @Override
                                    public void channelInactive(ChannelHandlerContext ctx) {
                                        client.received(null);
                                    }
                                });
                    }
                });
        client.channel = b.connect(host, port).sync().channel();
        if (!client.verified.await(timeoutMs, TimeUnit.MILLISECONDS)) {
            client.close();
            throw new IllegalStateException("no seed from " + host + ":" + port + " within " + timeoutMs + " ms");
        }
        return client;
    }

    /**
     * Sends one message; a null body sends the cmd alone.
     */
    public void send(int cmd, MessageLite body) throws InterruptedException {
        Message m = Message.newMessage();
        m.setCmd(cmd);
        m.setBody(body == null ? null : body.toByteArray());
        ChannelFuture f = channel.writeAndFlush(m);
        if (!f.await(5, TimeUnit.SECONDS) || !f.isSuccess()) {
            throw new IllegalStateException("cmd " + cmd + " not sent", f.cause());
        }
    }

    /**
     * Takes the first message received with this cmd, waiting up to timeoutMs.
     *
     * @throws AssertionError when none comes in time or the connection closes first (the cmds
     *         left unclaimed are named)
     */
    public synchronized Message await(int cmd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (;;) {
            for (Iterator<Message> it = inbox.iterator(); it.hasNext();) {
                Message m = it.next();
                if (m.getCmd() == cmd) {
                    it.remove();
                    return m;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0 || !channel.isActive()) {
                throw new AssertionError("no " + cmd + " within " + timeoutMs + " ms; "
                        + (channel.isActive() ? "open" : "closed") + ", unclaimed cmds " + cmds());
            }
            wait(left);
        }
    }

    /**
     * As await(cmd, timeoutMs), parsing the body with the reply's parser (an absent body parses as
     * the empty message).
     */
    public <T extends MessageLite> T await(int cmd, Parser<T> parser, long timeoutMs) throws InterruptedException {
        byte[] body = (byte[]) await(cmd, timeoutMs).getBody();
        try {
            return parser.parseFrom(body == null ? new byte[0] : body);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("body of " + cmd + " does not parse", e);
        }
    }

    /**
     * True once the connection is closed, waiting up to timeoutMs.
     */
    public boolean awaitClosed(long timeoutMs) {
        return channel.closeFuture().awaitUninterruptibly(timeoutMs);
    }

    /**
     * The cmds received and not yet awaited, in arrival order.
     */
    public synchronized List<Integer> cmds() {
        List<Integer> cmds = new ArrayList<>();
        for (Message m : inbox) {
            cmds.add(m.getCmd());
        }
        return cmds;
    }

    /**
     * Keeps a received message for await; null only wakes the waiters (connection closed).
     */
    synchronized void received(Message msg) {
        if (msg != null) {
            inbox.add(msg);
        }
        notifyAll();
    }

    @Override
    public void close() {
        if (channel != null) {
            channel.close().awaitUninterruptibly(5000);
        }
    }
}
