/*
 * Removes a continual buff from a role at another server's request. The role and its buff agent
 * are resolved, and the buff id from the body is passed to removeCBuffWithSp. A missing role or
 * agent drops the request.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 移除buff
 */
public class LG2BTRemoveBuffHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // The body is cast only after the role is found, so unresolved requests never read it.
        SsCenter.LG2BTRemoveBuff pb = SsCenter.LG2BTRemoveBuff.class.cast(msg.getBody());
        SceneBuffAgent buffAgent = role.getBuffAgent();
        if (null == buffAgent) {
            return;
        }

        buffAgent.removeCBuffWithSp(pb.getBuffid());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTRemoveBuff.class;
    }
}
