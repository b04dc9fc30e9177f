/*
 * Forwards a client request to begin placing a flag to the role's GvsG battle. The handler
 * resolves the sender's role and drops the request if the role is missing, dead, or in a scene
 * with no GvsG battle. Otherwise it passes the flag id from the body to beginPlaceFlag.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 开始放旗子
 */
public class C2SBeginPlaceFlagHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        if (role.isDeath()) {
            return;
        }

        GvsGBattle battle = role.getScene().getBattleEngine().getGvsGBattle();
        if (null == battle) {
            return;
        }

        // The body is cast only after every guard passes, so ignored requests never read it.
        UdpBattle.C2SBeginPlaceFlag pb = UdpBattle.C2SBeginPlaceFlag.class.cast(msg.getBody());
        battle.beginPlaceFlag(role, pb.getId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SBeginPlaceFlag.class;
    }
}
