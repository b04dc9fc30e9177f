/*
 * Handles the battle server's report that an online player went offline from battle. The player's
 * session is sent message 200417 with no body, and then the player's cached battle info is
 * cleared.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
* @Description: 下线
**/
public class BT2LGBattleOfflineHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        if (!LgOnlines.isPlayerOnline(playerId)) return;

        SendMessage.sendLogicToSession(playerId, 200417, (byte[]) null);
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        // find is checked again because isPlayerOnline alone does not return the LgPlayerOnline.
        if (player != null) {
            player.getBtPlayerInfo().clear();
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LGBattleOffline.class;
    }
}
