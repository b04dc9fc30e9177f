/*
 * When the battle server reports that an online player left a battle scene, the player is revived
 * through PlayerFightPropertyProxy; players not found in LgOnlines are ignored.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2LGLBOnLeaveBattleSceneHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {

        long playerId = msg.getPlayerId();
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        if (olPlayer == null) return;

        PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
        pro.playerRevive();
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * Must match the cast of msg.getBody() in handler.
     */
    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LGLBOnLeaveBattleScene.class;
    }
}
