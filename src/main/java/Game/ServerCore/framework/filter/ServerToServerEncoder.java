/*
 * Encodes a Message for server-to-server traffic as one length-prefixed frame. The frame holds a
 * fixed header of command, server id, send parameter, channel, user and player ids and version,
 * followed by the raw body bytes.
 */
package Game.ServerCore.framework.filter;

import Game.ServerCore.framework.message.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.MessageToByteEncoder;

public class ServerToServerEncoder  extends MessageToByteEncoder<Message>{
   
	@Override
	public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
		super.close(ctx, promise);
	}
	
	@Override
	protected void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
		try {
			// The length counts every byte after the length field: three ints (12), three longs
			// (24) and the version int (4) make 40. A 10-byte body gives length 50 and a 54-byte
			// frame. The body must be a byte[] or null. Any exception is printed and not rethrown.
			int lenth = 4 + 4+4+4+8+8 + 8;
			byte[] bytes = null;
			if (msg.getBody() != null) {
				bytes = (byte[]) msg.getBody();
				lenth += bytes.length;
			}
			out.writeInt(lenth); // 4
			out.writeInt(msg.getCmd());	 //4
			out.writeInt(msg.getServerId()); //4
			out.writeInt(msg.getSendParameter()); //4
			out.writeLong(msg.getChannelId());  //8
			out.writeLong(msg.getUserId());   //8
			out.writeLong(msg.getPlayerId());  //8
			out.writeInt(msg.getVersion()); //4
			if (bytes != null) {
				out.writeBytes(bytes);
				bytes = null;
			}
			msg = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
