/*
 * Deducts ammo or item count from the equipment slot named by pos when the battle server reports a
 * consumption; it runs without looking the player up in LgOnlines.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

import xbean.logic.Item;

/**
* @Description: 消耗道具
**/
public class BT2LGCostEquipItemHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);

        SsCenter.BT2LGCostEquipItem costItem = (SsCenter.BT2LGCostEquipItem) msg.getBody();

        Item weapon = equipProxy.getEquipColumn(costItem.getPos());
        if(weapon == null) return;

        // The ammo cost wins over the item count when both are set, and nothing happens when
        // neither is set.
        if(costItem.hasCostAmmoCount()) {
            //扣除子弹
            weapon.setBulletCount(Math.max(0,weapon.getBulletCount() - costItem.getCostAmmoCount()));
            PlayerMessageSend.sendEquipUpdate(playerId, weapon);
        }else if(costItem.hasCostCount()) {
            //扣除道具数量
            equipProxy.delItemIfEnough(weapon.getItemSrl(), costItem.getCostCount(), 18, true);
        }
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
        return SsCenter.BT2LGCostEquipItem.class;
    }
}
