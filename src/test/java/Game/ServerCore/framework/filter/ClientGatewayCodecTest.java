/*
 * Connects the gateway's client-facing pipeline to a client pipeline on two embedded channels and
 * passes frames between them by hand. Both sides cut frames with a four-byte length that follows a
 * one-byte reserved field. The client decoder takes both seeds from the first frame, fires the
 * onVerifiedInstance callback and passes no message on. After that, five round trips and one
 * bodiless frame must decode to the cmd, reserved byte and body that were sent.
 */
package Game.ServerCore.framework.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * The gateway's client pipeline against the client-side filters: seed first in the clear, then
 * every frame under the cipher with the key moved on once per frame.
 */
public class ClientGatewayCodecTest {

    private static Message message(int cmd, byte[] body) {
        Message m = Message.newMessage();
        m.setCmd(cmd);
        m.setBody(body);
        return m;
    }

    /**
     * Encodes one message on the channel and returns the raw frame it wrote.
     */
    private static ByteBuf send(EmbeddedChannel from, Message m) {
        from.writeOutbound(m);
        return from.readOutbound();
    }

    @Test
    public void seedThenEncryptedFramesBothWays() {
        EmbeddedChannel gateway = new EmbeddedChannel(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 1, 4),
                new ClientToServerDecoder(), new ServerToClientEncoder());
        EmbeddedChannel client = new EmbeddedChannel(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 1, 4),
                new ServerToClientDecoder(), new ClientToServerEncoder());
        NetChannel gw = new NetChannel(gateway);
        NetChannel cl = new NetChannel(client);
        AtomicBoolean verified = new AtomicBoolean();
        client.attr(ServerAttributeKey.onVerifiedInstance).set(() -> verified.set(true));

        // What the gateway's channel manager does on connect.
        gw.setReadSeed(321);
        // The seed frame carries 321 as its cmd and 654 as its body. The client takes them
        // crosswise: it sends with 321, the gateway's read seed, and reads with 654, the gateway's
        // send seed.
        gw.setSendSeed(654);
        ByteBuf seed = send(gateway, message(321, ByteBuffer.allocate(4).putInt(654).array()));
        assertEquals(0, seed.getByte(0));
        // The length 8 counts the four-byte cmd and four-byte body that follow the five-byte
        // header of reserved byte and length.
        assertEquals(8, seed.getInt(1));
        assertEquals(321, seed.getInt(5));
        client.writeInbound(seed);
        // The seed frame is used up by the decoder and yields no inbound message.
        assertNull(client.readInbound());
        assertTrue(verified.get());
        assertEquals(321, cl.getSendSeed());
        assertEquals(654, cl.getReadSeed());

        for (int i = 0; i < 5; i++) {
            byte[] up = {(byte) i, 9, 8, 7};
            Message out = message(100300 + i, up);
            out.setReserved((byte) 3);
            ByteBuf frame = send(client, out);
            // The reserved byte and the length stay readable, and 8 is 4 cmd bytes plus 4 body
            // bytes. The cmd at offset 5 no longer reads as sent, because it is enciphered.
            assertEquals(3, frame.getByte(0));
            assertEquals(8, frame.getInt(1));
            assertNotEquals(100300 + i, frame.getInt(5));
            gateway.writeInbound(frame);
            Message in = gateway.readInbound();
            assertEquals(100300 + i, in.getCmd());
            assertEquals(3, in.getReserved());
            assertArrayEquals(up, (byte[]) in.getBody());

            byte[] down = {1, 2, (byte) i};
            // The downward direction uses the gateway's send seed and the client's read seed, and
            // must also survive five frames in a row.
            client.writeInbound(send(gateway, message(200300 + i, down)));
            Message back = client.readInbound();
            assertEquals(200300 + i, back.getCmd());
            assertArrayEquals(down, (byte[]) back.getBody());
        }

        // A frame with no body carries only the cmd.
        gateway.writeInbound(send(client, message(100201, null)));
        Message bare = gateway.readInbound();
        assertEquals(100201, bare.getCmd());
        assertNull(bare.getBody());
    }
}
