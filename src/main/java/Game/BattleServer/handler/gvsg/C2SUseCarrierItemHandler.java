/*
 * Lets a role that is riding a carrier use a carrier item. Missing or dead roles are dropped, and
 * requests from roles not in a carrier are ignored. Otherwise the item location and cost flag from
 * the body go to the carrier agent.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 使用载具道具
 */
public class C2SUseCarrierItemHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        if (role.isDeath()) {
            return;
        }

        UdpBattle.C2SUseCarrierItem pb = UdpBattle.C2SUseCarrierItem.class.cast(msg.getBody());
        if (role.getRoleCarrierAgent().isInCarrier()) {
            // Only an isCost of exactly 1 becomes true; 0, 2 or any other value passes false.
            role.getRoleCarrierAgent().useCarrierItem(pb.getLoc(), pb.getIsCost() == 1);
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SUseCarrierItem.class;
    }
}
