/*
 * Turns a client's "NPC dialog finished" message into quest progress. The NPC id is used as the
 * condition id for condition type 8, and each message counts as one step.
 */
package Game.LogicServer.logic.quest.handler;

import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PQuest;

public class C2SQuestNPCDialogCompleteRequestHandler extends ABSHandler {


    /**
     * The body is cast to the type that initBodyClass declares, so those two must stay in
     * agreement.
     */
    @Override
    public void handler(Message msg) throws Throwable {

        // 获取协议内容
        PQuest.C2SQuestNPCDialogCompleteRequest body = (PQuest.C2SQuestNPCDialogCompleteRequest) msg.getBody();

        // 条件类型8：和npc对话
        new PlayerQuestProxy(msg.getPlayerId()).updateCondition(8, body.getNpcId(), 1);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // This must name the same class that handler() casts msg.getBody() to.
        return PQuest.C2SQuestNPCDialogCompleteRequest.class;
    }

}
