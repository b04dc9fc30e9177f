/*
 * Adds hit points sent by another server to a role in the scene. The body is read first, then the
 * role is resolved and the amount is passed to addHpWithSp. A missing role drops the request.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 加血
 */
public class LG2BTAddHpHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        SsCenter.LG2BTAddHp pb = SsCenter.LG2BTAddHp.class.cast(msg.getBody());

        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // No death check is made before the amount is applied.
        role.addHpWithSp(pb.getHp());

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTAddHp.class;
    }
}
