/*
 * Encodes a Message as a reserved byte, a 4-byte length, and then the cmd plus the body. The cmd
 * and body are encrypted with the next send key from the channel's NetChannel. While that
 * NetChannel's seed flag is unset, the frame is written in the clear and the flag is then set, so
 * only that first frame is unencrypted. Exceptions are printed and rethrown, so the write fails.
 */
package Game.ServerCore.framework.filter;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.utils.EncryptUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.Attribute;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端与服务器传输协议时加密
 * 
 */
public class ServerToClientEncoder extends MessageToByteEncoder<Message> {

    private Logger logger = LoggerFactory.getLogger(ServerToClientEncoder.class);

    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        super.close(ctx, promise);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
        try {

            Channel channel = ctx.channel();
            Attribute<NetChannel> attr = channel.attr(ServerAttributeKey.netChannel);
            NetChannel netChannel = attr.get();

            out.writeByte(msg.getReserved());

            // The length counts 4 cmd bytes plus the body; for example, an 8-byte body gives 12.
            // The reserved byte and the length field are not counted.
            int lenth = 4;
            byte[] bytes = (byte[]) msg.getBody();
            if (bytes != null) {
                lenth += bytes.length;
            }
            out.writeInt(lenth);
            ByteBuffer bb = ByteBuffer.allocate(lenth);// 创建指定长度的
            bb.putInt(msg.getCmd());
            if (bytes != null) {
                bb.put(bytes);
                bytes = null;
            }

            byte[] bodys = bb.array();

            // Setting the flag here sends every later frame through the encryption path.
            if (!netChannel.isRecieveSeed()) {
                out.writeBytes(bodys);
                netChannel.setRecieveSeed(true);
                logger.debug("\u4e3b\u52a8\u8bbe\u7f6e\u52a0\u5bc6\u7801ip:{},channelID:{}", netChannel.getChannel().remoteAddress().toString(),
                        netChannel.getChannelId());
                return;
            }

            // The send key advances once per encrypted frame, matching the peer's per-frame read
            // key.
            int writeSeed = EncryptUtils.nextEncKey(netChannel.getSendSeed());
            netChannel.setSendSeed(writeSeed);

            EncryptUtils.encrypt(bodys, 0, bodys.length, writeSeed);
            out.writeBytes(bodys);

            msg = null;

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

}
