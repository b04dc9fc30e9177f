/*
 * Handles a client request to submit a quest. The quest id from the request is passed to the
 * player's quest proxy, and the player is taken from the message.
 */
package Game.LogicServer.logic.quest.handler;

import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PQuest;

public class C2SSubmitQuestRequestHandler extends ABSHandler {


    @Override
    public void handler(Message msg) throws Throwable {

        // 获取协议内容
        PQuest.C2SSubmitQuestRequest body = (PQuest.C2SSubmitQuestRequest) msg.getBody();

        // Only the quest id is read from the body. The player id comes from the message envelope,
        // not from the client data.
        new PlayerQuestProxy(msg.getPlayerId()).submitQuest(body.getQuestId());

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PQuest.C2SSubmitQuestRequest.class;
    }

}
