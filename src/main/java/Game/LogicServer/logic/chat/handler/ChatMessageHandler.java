/*
 * Handles a chat message arriving from another server by fanning it out to every player online on
 * this logic server through ChatMessageSend. The sender is skipped, so they never get their own
 * message back. Type 2 messages reach only players whose gentesId equals the message's genId.
 */
package Game.LogicServer.logic.chat.handler;

import Game.LogicServer.logic.chat.ChatMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import java.util.Map;

public class ChatMessageHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        PServer.SSProtoChatMessageResponse resp = (PServer.SSProtoChatMessageResponse) msg.getBody();
        int type = resp.getType();
        String content = resp.getContent();
        long senderId =  resp.getSenderId();
        String senderName = resp.getSenderName();
        int level = resp.getSenderLevel();
        int roleId = resp.getSenderRoleId();
        long genId = resp.getGenId();
        int headStyleId = resp.getSendHeadStyleId();
        Map<Long,LgPlayerOnline> players = LgOnlines.getInstance().getPlayers();
        for(LgPlayerOnline player : players.values()) {
            if(senderId == player.getPlayerId()) {
                continue;
            }
            // type 2 is delivered only to members of the sender's gentes
            if(type == 2) {
                // A type 2 message with genId 0 returns at the first player who is not the sender,
                // before anything is sent, so no one receives it.
                if(genId == 0L) {
                    return;
                }
                if(player.getPlayerInfo().gentesId != genId) {
                    continue;
                }
            }
            ChatMessageSend.sendChatMessageToPlayer(player.getPlayerId(), type, content, senderId, level, senderName, roleId,headStyleId);
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // Tells the framework which protobuf class the body is decoded into. It matches the cast
        // made in handler.
        return PServer.SSProtoChatMessageResponse.class;
    }
}
