/*
 * Wraps a command id and a byte body into a Message. The builder and protobuf-message overloads
 * serialize to bytes and delegate to the byte-array form.
 */
package Game.ServerCore.framework.utils;

import Game.ServerCore.framework.message.Message;

import com.google.protobuf.GeneratedMessage;

public class ProtocolPack {

    public static Message pack(int cmd,GeneratedMessage.Builder buider){
        return pack(cmd, buider.build().toByteArray());
    }
    public static Message pack(int cmd,GeneratedMessage pb){
        return pack(cmd, pb.toByteArray());
    }
    public static Message pack(int cmd,byte[] data){
        Message message = Message.newMessage();
        message.setCmd(cmd);
        message.setBody(data);
        return message;
    }
}
