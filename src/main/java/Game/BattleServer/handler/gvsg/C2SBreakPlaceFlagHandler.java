/*
 * Forwards a client request to break a flag to the role's GvsG battle through breakPlaceFlag,
 * passing the flag id from the body. Unlike the begin and end flag handlers, this one makes no
 * death check, so a dead role's request still reaches the battle.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 拆掉一个旗子
 */
public class C2SBreakPlaceFlagHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // A null result means the scene is not running a GvsG battle, and the request is silently
        // dropped.
        GvsGBattle battle = role.getScene().getBattleEngine().getGvsGBattle();
        if (null == battle) {
            return;
        }

        UdpBattle.C2SBreakPlaceFlag pb = UdpBattle.C2SBreakPlaceFlag.class.cast(msg.getBody());
        battle.breakPlaceFlag(role, pb.getId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SBreakPlaceFlag.class;
    }
}
