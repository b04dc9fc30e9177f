/*
 * Turns a raw UDP frame into a Message whose body is a parsed protobuf object. The base decoder
 * yields the command and the raw bytes, the command selects a prototype from the message manager,
 * and that prototype's builder parses the bytes. An unknown command or an unparsable body gives
 * null, which channelRead0 ignores.
 */
package Game.BattleServer;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import io.netty.buffer.ByteBuf;

public class UdpPbDecoder extends DefaultUdpDecoder {

	public UdpPbDecoder(){

	}

	@Override
	public Message decode(ByteBuf bb) {
		Message msg = super.decode(bb);
		MessageLite lite = BattleServer.instance.getService().getMessageManager().getMessage(msg.getCmd());
		if(lite != null){
			MessageLite.Builder builder = lite.newBuilderForType();

			try {
				// The body must still be the byte array left by the base decoder at this point.
				builder = builder.mergeFrom((byte [])msg.getBody());
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
				return null;
			}

			msg.setBody(builder.build());

			builder = null;
			lite = null;
			return msg;
		}else {
			// 找不到协议的proto信息，说明不是有效的协议
			return null;
		}
	}
}
