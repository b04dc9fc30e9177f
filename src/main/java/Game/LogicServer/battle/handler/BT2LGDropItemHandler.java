/*
 * Grants the drop ids reported by the battle server to an online player through AwardManager.
 * Unlike the collection handler it passes no map for returned items, so no item notice is built
 * here.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
* @Description: 掉落奖励
**/
public class BT2LGDropItemHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        if (olPlayer == null) return;

        SsCenter.BT2LGDropItem pb = (SsCenter.BT2LGDropItem) msg.getBody();
        AwardManager.getInstance().distributeAward(playerId, pb.getDropIdsList(), null, null, true, true, true);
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
        return SsCenter.BT2LGDropItem.class;
    }
}
