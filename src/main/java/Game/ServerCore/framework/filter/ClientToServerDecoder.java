/*
 * Turns client frames into Message objects. Each frame is a reserved byte, a 4-byte length, and
 * then length encrypted bytes holding a 4-byte cmd followed by the body. The first frame on a
 * channel whose NetChannel has no seed yet carries two ints instead: the send seed and the read
 * seed. These are stored on the NetChannel and no message is emitted for that frame. Every later
 * frame is decrypted with a key advanced from the previous read seed, so frames must be decoded in
 * arrival order. Errors close the channel.
 */
package Game.ServerCore.framework.filter;

import Game.ServerCore.framework.manager.IMessageManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.utils.EncryptUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageLite;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.Attribute;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 将字节流解析成Message
 */
public class ClientToServerDecoder extends ByteToMessageDecoder
{
    private static final Logger log = LoggerFactory.getLogger(ClientToServerDecoder.class);

    private IMessageManager<GeneratedMessage, MessageLite> messageManager;

   
    
    public void setMessageManager(IMessageManager<GeneratedMessage, MessageLite> messageManager) {
        this.messageManager = messageManager;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        try {
            if (!msg.isReadable()) {
                log.error("\u65e0\u6548\u7684\u6d88\u606fip:{}", ctx.channel().remoteAddress());
                return;
            }

            Channel channel = ctx.channel();
            Message myMsg = Message.newMessage();
            // The reserved byte is copied onto the message as-is.
            myMsg.setReserved(msg.readByte());
            // The length counts only the encrypted part: 4 cmd bytes plus the body.
            int lenth = msg.readInt();
            // A NetChannel must already be attached under this key, since its seed state is read
            // and updated below.
            Attribute<NetChannel> attr = channel.attr(ServerAttributeKey.netChannel);
            NetChannel netChannel = attr.get();
            myMsg.setChannel(netChannel);
            
            //首包接收加密种子
            if(!netChannel.isRecieveSeed()){
               // In the seed frame the two seeds follow the length field directly, and the method
               // returns without adding a message.
               int sendSeed =  msg.readInt();
               int readSeed =  msg.readInt();
               
               netChannel.setSendSeed(sendSeed);
               netChannel.setReadSeed(readSeed);
               netChannel.setRecieveSeed(true);
               log.error("\u5ba2\u6237\u7aef\u4f20\u9001\u52a0\u5bc6\u5305iP:{},channelID:",ctx.channel().remoteAddress().toString(),netChannel.getChannelId());
               return;
            }
            
            
            
            // A length below 4 cannot hold a cmd, and a length above the readable bytes means the
            // frame is incomplete; both close the channel. For example, length 10 with 8 readable
            // bytes closes it.
            if (lenth < 4 || lenth > msg.readableBytes()) {
                log.error("invalid message length:{},ip:{}", lenth, channel.remoteAddress());
                channel.close();
                return;
            }

            byte[] bytes = new byte[lenth];
            msg.readBytes(bytes);

            // The key advances once per frame before decrypting, and the sender advances its send
            // key the same way. Because of this, the two sides stay in step only if every frame is
            // decoded exactly once, in order.
            int readSeed = EncryptUtils.nextEncKey(netChannel.getReadSeed());
            netChannel.setReadSeed(readSeed);

            EncryptUtils.decrypt(bytes, 0, bytes.length, readSeed);
            ByteBuffer bb = ByteBuffer.wrap(bytes);// 将整个字节数组包装成ByteBuffer

            myMsg.setCmd(bb.getInt());
            // For example, length 12 gives a cmd from the first 4 decrypted bytes and an 8-byte
            // body.
            int bodyLenth = lenth - 4;
            if (lenth >= Integer.MAX_VALUE) {
                log.error("\u89e3\u6790\u5b57\u8282\u7801\u592a\u957f\uff0c\u957f\u5ea6:{},cmd:{},ip:{}", lenth, myMsg.getCmd(), channel.remoteAddress());
                channel.close();
            }
            // Frames carrying only a cmd leave the body unset.
            if (bodyLenth != 0) { //如果协议包有内容 
                byte[] bodyBytes = new byte[bodyLenth];
                bb.get(bodyBytes);
               
                myMsg.setBody(bodyBytes);

            }
            out.add(myMsg);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is logged and the channel is closed, which drops the connection rather
            // than leaving the seed state half-advanced.
            log.error("decode error ip:{},e:{}", ctx.channel().remoteAddress(), e);
            ctx.channel().close();
        }

    }
}
