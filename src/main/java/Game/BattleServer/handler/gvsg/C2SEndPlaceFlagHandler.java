/*
 * Forwards a client request to finish placing a flag to the role's GvsG battle. It applies the
 * same guards as the begin handler, dropping missing or dead roles and scenes without a GvsG
 * battle, then calls finishPlaceFlag with the flag id from the body.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 结束放旗子
 */
public class C2SEndPlaceFlagHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // A dead role cannot complete a placement, and its request is ignored without any reply.
        if (role.isDeath()) {
            return;
        }

        GvsGBattle battle = role.getScene().getBattleEngine().getGvsGBattle();
        if (null == battle) {
            return;
        }

        UdpBattle.C2SEndPlaceFlag pb = UdpBattle.C2SEndPlaceFlag.class.cast(msg.getBody());
        battle.finishPlaceFlag(role, pb.getId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SEndPlaceFlag.class;
    }
}
