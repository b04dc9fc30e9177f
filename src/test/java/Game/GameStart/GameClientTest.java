/*
 * Tests GameClient against a small echo server in the same JVM, built from the gateway's
 * server-side filters. The class starts the server once, on a free loopback port kept in port, and
 * shuts down its event loop after the last test. Each test connects a new client in
 * try-with-resources, so the connection is closed even when an assertion fails. Together the tests
 * check three things: replies are claimed by cmd from the inbox in any order, a server close makes
 * a pending await fail at once, and an await with nothing to receive times out.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Game.Gateway.server.ServerClientChannelManager;
import Game.ServerCore.framework.filter.ClientToServerDecoder;
import Game.ServerCore.framework.filter.ServerToClientEncoder;
import Game.ServerCore.framework.message.Message;

import com.google.protobuf.Int32Value;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test client against a small server with the gateway's client pipeline and seed handshake
 * (ServerClientChannelManager). The server answers cmd c with c + 100000 and the same body, and
 * closes the connection on cmd 9.
 */
public class GameClientTest {

    private static EventLoopGroup group;
    private static int port;

    @BeforeClass
    public static void startEchoGateway() throws Exception {
        // A single thread serves both the accepted socket and every child connection.
        group = new NioEventLoopGroup(1);
        ServerClientChannelManager channels = new ServerClientChannelManager();
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // The frame decoder takes a 4-byte length at offset 1, the same framing
                        // GameClient decodes, so frames in both directions match.
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 1, 4),
                                new ClientToServerDecoder(), new ServerToClientEncoder(),
                                new SimpleChannelInboundHandler<Message>() {
                                    @Override
                                    public void channelActive(ChannelHandlerContext ctx) {
                                        // Registering each new channel with
                                        // ServerClientChannelManager is the seed handshake;
                                        // GameClient.connect throws if no seed comes within its
                                        // timeout.
                                        channels.addChannel(ctx.channel());
                                    }

                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, Message msg) {
                                        if (msg.getCmd() == 9) {
                                            // Cmd 9 gets no reply; closing here lets the client
                                            // test what await does on a closed connection.
                                            ctx.close();
                                            return;
                                        }
                                        Message reply = Message.newMessage();
                                        // For example, cmd 100303 is answered with 200303,
                                        // carrying the same body bytes.
                                        reply.setCmd(msg.getCmd() + 100000);
                                        reply.setBody(msg.getBody());
                                        ctx.writeAndFlush(reply);
                                    }
                                });
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        // Binding to port 0 lets the system pick a free port, and that port is read back from the
        // bound channel.
        port = ((InetSocketAddress) server.localAddress()).getPort();
    }

    @AfterClass
    public static void stop() {
        group.shutdownGracefully();
    }

    @Test
    public void repliesAreTakenByCmdWhateverTheirOrder() throws Exception {
        try (GameClient client = GameClient.connect("127.0.0.1", port, 5000)) {
            for (int i = 1; i <= 3; i++) {
                // Sends cmds 100301, 100302 and 100303 with bodies 7, 14 and 21, so the replies
                // 200301 to 200303 are queued in that order.
                client.send(100300 + i, Int32Value.of(i * 7));
            }
            // A null body sends the cmd alone, and the echo returns a null body as well.
            client.send(100201, null);
            // Asking for 200303 first finds it in the inbox even though 200301 and 200302 came
            // before it.
            assertEquals(21, client.await(200303, Int32Value.parser(), 5000).getValue());
            assertNull(client.await(200201, 5000).getBody());
            assertEquals(7, client.await(200301, Int32Value.parser(), 5000).getValue());
            // Only 200302 is left, because each await removes the message it returns.
            assertEquals("[200302]", client.cmds().toString());
        }
    }

    @Test
    public void awaitFailsWhenTheServerCloses() throws Exception {
        try (GameClient client = GameClient.connect("127.0.0.1", port, 5000)) {
            client.send(9, null);
            assertTrue(client.awaitClosed(5000));
            long start = System.currentTimeMillis();
            try {
                // The 30000 ms timeout is never reached: the channel is already inactive, so await
                // throws at once, and the check below requires it to return in under 5 s.
                client.await(200009, 30000);
                fail();
            } catch (AssertionError e) {
                assertTrue(e.getMessage(), e.getMessage().contains("closed"));
            }
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
    }

    @Test(expected = AssertionError.class)
    public void awaitTimesOut() throws Exception {
        try (GameClient client = GameClient.connect("127.0.0.1", port, 5000)) {
            // Nothing was sent, so no 200300 comes, and the 300 ms wait ends in the AssertionError
            // the test expects.
            client.await(200300, 300);
        }
    }
}
