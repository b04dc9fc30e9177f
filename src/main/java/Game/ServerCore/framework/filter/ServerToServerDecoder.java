/*
 * Parses server-to-server frames. Each frame is a 4-byte length and a 40-byte header of cmd,
 * server id, send parameter, channel id, user id, player id and version, followed by the body. If
 * messageManager has a prototype registered for the cmd, the body is parsed into a protobuf
 * message. Otherwise the raw bytes are kept as the body. A bad length closes the channel, but
 * other errors are only logged.
 */
package Game.ServerCore.framework.filter;

import Game.ServerCore.framework.manager.IMessageManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageLite;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.Attribute;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description：服务器之间传输协议时，协议的解析
 */
public class ServerToServerDecoder extends ByteToMessageDecoder {
    private static final Logger log = LoggerFactory.getLogger(ServerToServerDecoder.class);
    private IMessageManager<GeneratedMessage, MessageLite> messageManager;

    public void setMessageManager(IMessageManager<GeneratedMessage, MessageLite> messageManager) {
        this.messageManager = messageManager;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        try {
            if (!msg.isReadable()) {
                return;
            }
            Channel channel = ctx.channel();
            Message myMsg = Message.newMessage();

            int lenth = msg.readInt();
            myMsg.setCmd(msg.readInt());
            myMsg.setServerId(msg.readInt());
            myMsg.setSendParameter(msg.readInt());
            myMsg.setChannelId(msg.readLong());
            myMsg.setUserId(msg.readLong());
            myMsg.setPlayerId(msg.readLong());
            myMsg.setVersion(msg.readInt());
            // The header is 4+4+4+8+8+8+4 = 40 bytes, all counted in the length, so subtracting 40
            // leaves the body size; for example, length 52 gives a 12-byte body.
            lenth -= 40;

            if (myMsg.getCmd() == 100080) {
                System.out.println("\u4e2d\u5fc3\u670d\u52a1\u5668\u6dfb\u52a0\u597d\u53cb\u6d88\u606f");
            }

            // A negative body size or one larger than the readable bytes closes the channel.
            if (lenth < 0 || lenth > msg.readableBytes()) {
                log.error("\u89e3\u6790\u5b57\u8282\u7801\u592a\u957f\uff0c\u957f\u5ea6:{},cmd:{},ip:", lenth, myMsg.getCmd(), channel.remoteAddress());
                channel.close();
                return;
            }

            Attribute<NetChannel> attr = channel.attr(ServerAttributeKey.netChannel);
            // The NetChannel is attached when present, so replies can use the same connection.
            if (attr != null) {
                myMsg.setChannel(attr.get());
            }

            if (lenth != 0) {

                byte[] bytes = new byte[lenth];
                msg.readBytes(bytes);

                // messageManager must be set before any frame with a body arrives.
                MessageLite lite = messageManager.getMessage(myMsg.getCmd());
                if (lite != null) {
                    MessageLite.Builder builder = lite.newBuilderForType();
                    builder = builder.mergeFrom(bytes);
                    // A builder from the registered prototype merges the bytes, so the body
                    // becomes a message of that cmd's type.
                    myMsg.setBody(builder.build());
                    builder = null;
                    lite = null;
                } else {
                    /** 此处，不管protobuf有没有注册，都将字节码塞入message中，方便后续程序可以再次包装 */
                    myMsg.setBody(bytes);
                }

                bytes = null;

            }

            msg = null;
            out.add(myMsg);

        } catch (Exception e) {
            e.printStackTrace();
            // Errors are logged only; the channel is not closed here.
            log.error("decode error ip:{},e:{}", ctx.channel().remoteAddress().toString(), e);
        }

    }

}
