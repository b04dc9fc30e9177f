/*
 * Opens a KCP session over UDP to the battle server address taken from a 200100 reply. Each
 * decoded message the scene sends is pushed into the player's client inbox, so tests await it just
 * like Logic's replies. The constructor sets the handler and KCP settings before connecting, and
 * close shuts the UDP client.
 */
package Game.GameStart;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.net.jkcp.KcpOnUdp;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpDecoder;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpEncoder;
import Game.ServerCore.framework.net.jkcp.ext.SimpleUdpHandler;
import Game.ServerCore.framework.net.jkcp.ext.UdpClient;
import Game.ServerCore.logic.pb.PUdpsync;

import com.google.protobuf.MessageLite;

import java.net.InetSocketAddress;

/**
 * A player's KCP link to the battle server named in its 200100 (the tree's ext.UdpClient, with the
 * battle server's KCP settings); what the scene sends lands in the player's inbox.
 */
class BattleLink implements AutoCloseable {
    final TestPlayer p;
    final PUdpsync.ProtoUdpMapResponse map;
    /**
     * Port 0 lets the operating system choose a free local port.
     */
    final UdpClient udp = new UdpClient(0);
    final KcpOnUdp kcp;

    BattleLink(TestPlayer p, PUdpsync.ProtoUdpMapResponse map) {
        this.p = p;
        this.map = map;
        udp.setHandlerExt(new SimpleUdpHandler<Message>() {
            {
                setDecoder(new DefaultUdpDecoder());
                setEncoder(new DefaultUdpEncoder());
            }

            @Override
            protected void channelRead0(KcpOnUdp k, Message msg) {
                // Scene messages share the inbox with Logic's TCP replies.
                p.client.received(msg);
            }

            @Override
            public void handleException(KcpOnUdp k, Throwable cause) {
            }

            @Override
            public void handleClose(KcpOnUdp k) {
            }
        });
        // as config/battleserver.properties
        udp.noDelay(1, 10, 2, 1);
        udp.setMinRto(30);
        udp.wndSize(256, 256);
        udp.setMtu(1400);
        // The host and port come from the info block of the 200100 reply.
        kcp = udp.connect(new InetSocketAddress(map.getInfo().getGip(), map.getInfo().getGport()));
    }

    void send(int cmd, MessageLite body) {
        // Each frame is a Message holding the command number and the protobuf body serialized to
        // bytes.
        Message m = Message.newMessage();
        m.setCmd(cmd);
        m.setBody(body.toByteArray());
        kcp.sendEx(m);
    }

    @Override
    public void close() {
        udp.close();
    }
}
