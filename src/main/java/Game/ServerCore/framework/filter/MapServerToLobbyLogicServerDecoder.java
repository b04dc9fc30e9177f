/*
 * Parses frames made of a 4-byte length, a 4-byte cmd and a body of length minus 4 bytes into
 * Message objects, without encryption. If messageManager has a registered prototype for the cmd,
 * the body becomes a parsed protobuf message. Otherwise the raw bytes are kept as the body. A bad
 * length closes the channel, but other exceptions are only logged.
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
 * 小地图服务器/战斗逻辑服务器统一向 中心服务器 输送的数据解析
 *
 */
public class MapServerToLobbyLogicServerDecoder extends ByteToMessageDecoder {
    private static final Logger log = LoggerFactory.getLogger(MapServerToLobbyLogicServerDecoder.class);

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
            // The length includes the 4 cmd bytes, so after this it holds only the body size;
            // length 4 gives an empty body.
            lenth -= 4;

            // A negative body size or one larger than the readable bytes closes the channel.
            if (lenth < 0 || lenth > msg.readableBytes()) {
                log.error("\u89e3\u6790\u5b57\u8282\u7801\u592a\u957f\uff0c\u957f\u5ea6:{},cmd:{},ip:{}", lenth, myMsg.getCmd(), channel.remoteAddress().toString());
                channel.close();
                return;
            }

            Attribute<NetChannel> attr = channel.attr(ServerAttributeKey.netChannel);
            // The NetChannel is attached when present, so handlers can reply on the same
            // connection.
            if (attr != null) {

                myMsg.setChannel(attr.get());
            }

            if (lenth != 0) {

                byte[] bytes = new byte[lenth];
                msg.readBytes(bytes);

                // messageManager must be set before any frame with a body arrives.
                MessageLite lite = messageManager.getMessage(myMsg.getCmd());
                if (lite != null) {
                    // A new builder from the registered prototype merges the bytes, so the body
                    // becomes a message of that cmd's type.
                    MessageLite.Builder builder = lite.newBuilderForType();
                    builder = builder.mergeFrom(bytes);
                    myMsg.setBody(builder.build());
                    builder = null;
                    lite = null;
                } else {
                    // For a cmd with no registered prototype, the raw bytes are passed on as the
                    // body.
                    myMsg.setBody(bytes);
                }

                bytes = null;

            }

            msg = null;
            out.add(myMsg);

        } catch (Exception e) {
            e.printStackTrace();
            // Errors are logged only and the channel stays open.
            log.error("decode error ip:{},e:{}", ctx.channel().remoteAddress().toString(), e);

        }

    }

}
