/*
 * Encodes a Message as a 4-byte length, a 4-byte cmd and the raw body bytes, with no reserved byte
 * and no encryption.
 */
package Game.ServerCore.framework.filter;

import Game.ServerCore.framework.message.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 中心服务器向 小地图服务器/战斗逻辑服务器 输送的数据的统一编码
 *
 */
public class LobbyLogicServerToMapServerEncoder extends MessageToByteEncoder<Message> {
    
    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        super.close(ctx, promise);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
        try {
	        int lenth = 4;
	        byte[] bytes = null;
	        // The body must be a byte array when present; a 20-byte body gives length 24, and a
	        // null body gives 4.
	        if(msg.getBody() != null){
	            bytes = (byte[]) msg.getBody();
	            lenth += bytes.length;
	        }
            out.writeInt(lenth);
            out.writeInt(msg.getCmd());
            if(bytes != null){
                out.writeBytes(bytes);
                bytes = null;
            }

            msg = null;

        } catch (Exception e) {
            // The exception is printed and then rethrown, so the write fails instead of being
            // dropped quietly.
            e.printStackTrace();
            throw e;
        }
    }

}
