/*
 * Applies attribute changes sent by another server to a role in the scene. After the role is
 * resolved, the attribute list from the body is passed whole to attrChange. A missing role drops
 * the request.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 属性改变
 */
public class LG2BTAttrChangeHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        SsCenter.LG2BTAttrChange pb = SsCenter.LG2BTAttrChange.class.cast(msg.getBody());

        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // The list is passed on exactly as received, with no filtering in this handler.
        role.attrChange(pb.getAttrsList());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTAttrChange.class;
    }
}
