/*
 * Forwards a war-offline notice for the sending player to the map side: the handler builds a new
 * message with command 2031, copies the player id from the incoming message, and passes it to
 * SendMessage.sendToMap.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class C2SGensWarOfflineHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
        Message m = Message.newMessage();
        m.setCmd(2031);
        m.setPlayerId(msg.getPlayerId());
        SendMessage.sendToMap(m);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SGensWarOffline.class;
    }
}
