/*
 * Tests the server-to-server codec. ServerToServerEncoder writes a four-byte length, a forty-byte
 * header of routing fields and the body. ServerToServerDecoder, placed after a length-prefix frame
 * decoder, rebuilds the message on the receiving channel. Bodies stay raw bytes unless the
 * PBMessageManager maps the cmd to a protobuf class, in which case they arrive parsed. A cmd
 * mapped to null and sent with no body arrives with a null body. roundTrip builds fresh channels
 * on each call and returns the receiver's NetChannel through an array, so a test can compare it
 * with the decoded message's channel.
 */
package Game.ServerCore.framework.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PTask;

import com.google.protobuf.GeneratedMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import org.junit.Test;

public class ServerToServerCodecTest {

    /**
     * Each header field gets a distinct value, so two fields swapped in the codec would show up on
     * decode.
     */
    private static Message header(int cmd, Object body) {
        Message m = Message.newMessage();
        m.setCmd(cmd);
        m.setServerId(400);
        m.setSendParameter(300);
        m.setChannelId(7);
        m.setUserId(8);
        m.setPlayerId(9);
        m.setVersion(1);
        m.setBody(body);
        return m;
    }

    /** Encodes on one channel and decodes on another, as between two servers. */
    private static Message roundTrip(Message sent, PBMessageManager manager, NetChannel[] receiverOut) {
        EmbeddedChannel sender = new EmbeddedChannel(new ServerToServerEncoder());
        ServerToServerDecoder decoder = new ServerToServerDecoder();
        decoder.setMessageManager(manager);
        // Offset 0, a four-byte length and no adjustment: the length counts the bytes after
        // itself, 43 for a 47-byte frame.
        EmbeddedChannel receiver = new EmbeddedChannel(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4), decoder);
        // The receiver's NetChannel is created before any frame arrives, and the decoded message
        // must carry that same instance.
        receiverOut[0] = new NetChannel(receiver);

        sender.writeOutbound(sent);
        ByteBuf frame = sender.readOutbound();
        // Split the frame to check the length prefix drives reassembly.
        receiver.writeInbound(frame.readRetainedSlice(10));
        receiver.writeInbound(frame);
        return receiver.readInbound();
    }

    @Test
    public void headerAndRawBodyCrossTheLink() {
        EmbeddedChannel sender = new EmbeddedChannel(new ServerToServerEncoder());
        sender.writeOutbound(header(100, new byte[] {1, 2, 3}));
        ByteBuf frame = sender.readOutbound();
        // 47 bytes in all: 4 for the length, 40 for the header and 3 for the body. The prefix of
        // 43 leaves out its own four bytes.
        assertEquals(4 + 40 + 3, frame.readableBytes());
        assertEquals(43, frame.getInt(0));

        NetChannel[] nc = new NetChannel[1];
        Message got = roundTrip(header(100, new byte[] {1, 2, 3}), new PBMessageManager(), nc);
        assertEquals(100, got.getCmd());
        assertEquals(400, got.getServerId());
        assertEquals(300, got.getSendParameter());
        assertEquals(7, got.getChannelId());
        assertEquals(8, got.getUserId());
        assertEquals(9, got.getPlayerId());
        assertEquals(1, got.getVersion());
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) got.getBody());
        assertSame(nc[0], got.getChannel());
    }

    @Test
    public void registeredCmdArrivesParsedAndEmptyBodyStaysNull() {
        PBMessageManager manager = new PBMessageManager();
        // 2001 maps to a protobuf class, so its body is parsed; 2002 maps to null.
        manager.addMessageCla(2001, cla(PTask.C2SReceiveAchieveRewardRequest.class));
        manager.addMessageCla(2002, null);
        byte[] body = PTask.C2SReceiveAchieveRewardRequest.newBuilder().setAchieveType(5).build().toByteArray();

        Message parsed = roundTrip(header(2001, body), manager, new NetChannel[1]);
        assertEquals(5, ((PTask.C2SReceiveAchieveRewardRequest) parsed.getBody()).getAchieveType());

        Message empty = roundTrip(header(2002, null), manager, new NetChannel[1]);
        assertEquals(2002, empty.getCmd());
        assertNull(empty.getBody());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Class<GeneratedMessage> cla(Class c) {
        return c;
    }
}
