/*
 * Charges armour durability for an online player each time the battle server reports that the
 * player was hit; handler reads nothing from the message body.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
* @Description: 玩家受击 记录护甲消耗
**/
public class BT2LGOnPlayerBeAttackedHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        if (!LgOnlines.isPlayerOnline(playerId)) return;

        PlayerEquipProxy equipProxy = new PlayerEquipProxy(msg.getPlayerId());
        equipProxy.costArmourDurability();
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * The framework is given this body type even though handler never reads the body.
     */
    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LGOnPlayerBeAttacked.class;
    }
}
