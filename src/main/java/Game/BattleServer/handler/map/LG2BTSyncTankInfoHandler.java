/*
 * Copies carrier information sent by another server into a role's carrier agent. Once the role is
 * resolved, the carrier info from the body goes to syncCarrierInfoFromLG. Unlike the client
 * carrier handlers, this one makes no death or in-carrier check first.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 同步坦克信息
 */
public class LG2BTSyncTankInfoHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        SsCenter.LG2BTSyncTankInfo pb = SsCenter.LG2BTSyncTankInfo.class.cast(msg.getBody());

        role.getRoleCarrierAgent().syncCarrierInfoFromLG(pb.getCarrierInfo());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTSyncTankInfo.class;
    }
}
