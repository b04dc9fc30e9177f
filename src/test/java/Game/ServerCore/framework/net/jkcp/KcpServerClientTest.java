/*
 * Runs a KCP-over-UDP server and client on localhost, both using the same handler class. The
 * server side echoes each message back with cmd + 1, and the client side only records what
 * arrives. One test sends five messages of growing size, some of them split across segments, and
 * checks that each arrives whole and in order at both ends over a single server session. The other
 * test closes the client and waits for the server's session to time out. It checks that the close
 * callback fires exactly once and that a later send on the closed session does not throw. tearDown
 * closes whatever is still open; the idle test nulls client after closing it so it is not closed
 * twice.
 */
package Game.ServerCore.framework.net.jkcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpDecoder;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpEncoder;
import Game.ServerCore.framework.net.jkcp.ext.SimpleUdpHandler;
import Game.ServerCore.framework.net.jkcp.ext.UdpClient;
import Game.ServerCore.framework.net.jkcp.ext.UdpServer;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class KcpServerClientTest {

    private UdpServer server;
    private UdpClient client;

    /** Collects what arrives; the server side answers every message with cmd + 1 and the same body. */
    private static class Handler extends SimpleUdpHandler<Message> {
        final boolean echo;
        final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        /**
         * A concurrent set, because network threads call the handler; it collects each distinct
         * session seen.
         */
        final Set<KcpOnUdp> sessions = ConcurrentHashMap.newKeySet();
        final AtomicInteger closes = new AtomicInteger();

        Handler(boolean echo) {
            this.echo = echo;
            setDecoder(new DefaultUdpDecoder());
            setEncoder(new DefaultUdpEncoder());
        }

        @Override
        protected void channelRead0(KcpOnUdp kcp, Message msg) {
            sessions.add(kcp);
            received.add(msg);
            if (echo) {
                Message reply = Message.newMessage();
                reply.setCmd(msg.getCmd() + 1);
                reply.setBody(msg.getBody());
                kcp.sendEx(reply);
            }
        }

        @Override
        public void handleException(KcpOnUdp kcp, Throwable cause) {
        }

        @Override
        public void handleClose(KcpOnUdp kcp) {
            closes.incrementAndGet();
        }
    }

    private static int freePort() throws Exception {
        // Binding port 0 makes the OS pick a free port, whose number is returned after the socket
        // closes.
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static Message message(int cmd, int size) {
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each body byte is (byte) (cmd + i), so every message has a distinct, repeatable
            // body. For cmd 30002 the first byte is 30002 mod 256 = 50.
            body[i] = (byte) (cmd + i);
        }
        Message m = Message.newMessage();
        m.setCmd(cmd);
        m.setBody(body);
        return m;
    }

    private Handler startServer(int port, long timeoutMillis) {
        Handler h = new Handler(true);
        server = new UdpServer(port, 2);
        server.setHandlerExt(h);
        // KCP's fast mode: nodelay on, a 10 ms update interval, fast resend after 2 skipped acks
        // and congestion control off. The client uses the same settings.
        server.noDelay(1, 10, 2, 1);
        server.setMinRto(10);
        server.wndSize(256, 256);
        // The server's idle timeout in milliseconds; the idle test passes 300 so the session
        // closes soon after the client goes quiet.
        server.setTimeout(timeoutMillis);
        server.setMtu(1400);
        server.start();
        return h;
    }

    private Handler connectClient(int port) {
        Handler h = new Handler(false);
        client = new UdpClient(0);
        client.setHandlerExt(h);
        client.noDelay(1, 10, 2, 1);
        client.wndSize(256, 256);
        client.setMtu(1400);
        client.connect(new InetSocketAddress("127.0.0.1", port));
        return h;
    }

    @After
    public void tearDown() {
        if (client != null) {
            client.close();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void messagesGoBothWaysWholeAndInOrder() throws Exception {
        int port = freePort();
        Handler serverSide = startServer(port, 10000);
        Handler clientSide = connectClient(port);

        // sizes: empty body, small, and bodies that KCP must split into several segments
        int[] sizes = {0, 10, 1300, 5000, 60000};
        for (int i = 0; i < sizes.length; i++) {
            // All five are queued before anything is read, so order must hold across messages
            // still in flight together.
            client.getKcp().sendEx(message(30000 + 2 * i, sizes[i]));
        }

        for (int i = 0; i < sizes.length; i++) {
            Message got = serverSide.received.poll(5, TimeUnit.SECONDS);
            assertNotNull("server message " + i, got);
            assertEquals(30000 + 2 * i, got.getCmd());
            assertArrayEquals((byte[]) message(30000 + 2 * i, sizes[i]).getBody(), (byte[]) got.getBody());

            Message reply = clientSide.received.poll(5, TimeUnit.SECONDS);
            assertNotNull("reply " + i, reply);
            assertEquals(30000 + 2 * i + 1, reply.getCmd());
            // The reply must carry back exactly the body the server received.
            assertArrayEquals((byte[]) got.getBody(), (byte[]) reply.getBody());
        }
        // Nothing more arrives within 200 ms, so each send produced exactly one message.
        assertNull(serverSide.received.poll(200, TimeUnit.MILLISECONDS));
        // All messages from the one client map to a single server session.
        assertEquals(1, serverSide.sessions.size());
    }

    @Test
    public void idleSessionClosesOnceAndThenDropsSends() throws Exception {
        int port = freePort();
        Handler serverSide = startServer(port, 300);
        connectClient(port);

        client.getKcp().sendEx(message(30000, 4));
        assertNotNull(serverSide.received.poll(5, TimeUnit.SECONDS));
        client.close();
        client = null;

        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s for the first close. The extra 500 ms afterwards gives a
        // second close time to be counted.
        while (serverSide.closes.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        assertEquals(1, serverSide.closes.get());

        KcpOnUdp closed = serverSide.sessions.iterator().next();
        // Sending on the timed-out session must not throw, and the test makes no further check.
        closed.sendEx(message(30001, 4));
    }
}
