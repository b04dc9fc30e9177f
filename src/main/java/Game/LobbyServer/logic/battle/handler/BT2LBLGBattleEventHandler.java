/*
 * Registers a handler for the BT2LBLGBattleEvent message body on the lobbyLogic executor; its
 * handler method takes no action on the message it receives.
 */
package Game.LobbyServer.logic.battle.handler;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2LBLGBattleEventHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {

    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LBLGBattleEvent.class;
    }


}
