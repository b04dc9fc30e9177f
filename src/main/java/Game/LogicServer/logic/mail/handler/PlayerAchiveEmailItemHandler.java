/*
 * Handles a client request to claim the items attached to one email. After confirming that the
 * sender is online, it reads the email id from the request body and passes it to
 * EmailProxy.receiveEmailItem.
 */
package Game.LogicServer.logic.mail.handler;

import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

/**
 * <p>
 * Description: 领取邮件道具
 */
public class PlayerAchiveEmailItemHandler extends ABSHandler{

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if(player == null) {
            return ;
        }
        // The body is cast to the type returned by initBodyClass, so the two must stay in step.
        PSocial.ProtoAchiveEmailItemRequest req = (PSocial.ProtoAchiveEmailItemRequest)msg.getBody();
        long eId = req.getEmailId();
        new EmailProxy(playerId).receiveEmailItem(eId);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PSocial.ProtoAchiveEmailItemRequest.class;
    }
}
