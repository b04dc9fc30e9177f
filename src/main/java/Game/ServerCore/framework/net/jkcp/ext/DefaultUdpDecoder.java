/*
 * Turns one received UDP payload into a Message by reading the first four bytes as the int command
 * and copying every remaining readable byte into the body.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import Game.ServerCore.framework.message.Message;

import io.netty.buffer.ByteBuf;

/**
 * 无操作，直接记录bytes
 */
public class DefaultUdpDecoder implements UdpDecoder<Message> {

    public Message decode(ByteBuf bb) {
        // 消息格式：[int]cmd + body
        int cmd = bb.readInt();

        Message msg = Message.newMessage();
        msg.setCmd(cmd);
        // When nothing follows the command, the body is a zero-length array, not null.
        byte[] body = new byte[bb.readableBytes()];
        bb.readBytes(body);
        msg.setBody(body);
        return msg;
    }

}
