/*
 * Writes a Message into a pooled Netty buffer as a four-byte command followed by the raw body
 * bytes, the same layout DefaultUdpDecoder reads back.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import Game.ServerCore.framework.message.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

public class DefaultUdpEncoder implements UdpEncoder<Message> {

    public ByteBuf encode(Object m) throws Exception {
        Message msg = (Message) m;
        int dataLength = 0;

        // The body is cast to a byte array; a null body encodes as the command alone, so cmd 5
        // with no body gives a 4-byte buffer.
        byte[] bytes = (byte[]) msg.getBody();
        if (bytes != null) {
            dataLength = bytes.length;
        }

        // 消息格式：[int]cmd + body
        ByteBuf bb = PooledByteBufAllocator.DEFAULT.buffer(Integer.BYTES + dataLength);
        // The buffer was sized to 4 + body length, so a 10-byte body fills exactly 14 bytes.
        bb.writeInt(msg.getCmd());

        if (dataLength > 0)
            bb.writeBytes(bytes);
        return bb;
    }
}
