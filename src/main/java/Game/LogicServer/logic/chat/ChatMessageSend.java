/*
 * Builds a chat message response from the sender's details and the content, copying each field as
 * given. It then sends the response to one player's session under message id 200303.
 */
package Game.LogicServer.logic.chat;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PSocial;

public class ChatMessageSend {
    public static void sendChatMessageToPlayer(long playerId, int type, String content, long senderId, int level, String senderName, int roleId, int headStyleId) {
        PSocial.ProtoChatMessageResponse.Builder builder = PSocial.ProtoChatMessageResponse.newBuilder();
        builder.setSenderId(senderId);
        builder.setSenderName(senderName);
        builder.setContent(content);
        builder.setType(type);
        builder.setSenderLevel(level);
        builder.setSenderRoleId(roleId);
        builder.setHeadStyleId(headStyleId);
        SendMessage.sendLogicToSession(playerId, 200303, builder);
    }
}
