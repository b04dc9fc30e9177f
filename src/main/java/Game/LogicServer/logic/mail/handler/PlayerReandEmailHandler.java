/*
 * Handles a client request to read one email. For an online player, the request body supplies the
 * email id that EmailProxy.readEmail uses. Requests from players not found in LgOnlines are
 * dropped.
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
 * Description: 阅读邮件
 */
public class PlayerReandEmailHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if(player == null) {
            return ;
        }
        PSocial.ProtoReadEmailRequest req = (PSocial.ProtoReadEmailRequest)msg.getBody();
        long eId = req.getEmailId();
        new EmailProxy(playerId).readEmail(eId);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * Must match the cast in handler, which reads the email id from this type.
     */
    @Override
    public Object initBodyClass() {
        return PSocial.ProtoReadEmailRequest.class;
    }

}
