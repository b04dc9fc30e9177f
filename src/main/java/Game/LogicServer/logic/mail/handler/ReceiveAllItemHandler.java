/*
 * Handles a client request to claim the items from all emails at once by calling
 * EmailProxy.receiveAllItem for the sender. It ignores the request when the player is not online.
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
 * Description: 一键领取邮件道具
 */
public class ReceiveAllItemHandler extends ABSHandler{

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if(player == null) {
            return ;
        }
        new EmailProxy(playerId).receiveAllItem();
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * Declares the body type, though handler uses only the player id carried by the message.
     */
    @Override
    public Object initBodyClass() {
        return PSocial.C2SReceiveAllItem.class;
    }
}
