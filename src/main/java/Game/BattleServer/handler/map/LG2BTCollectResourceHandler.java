/*
 * Applies a resource collection step sent by another server. The role is resolved, and the
 * resource is found in its scene by key and checked against the resource id in the body. The type
 * field then picks occupy, claim reward, release or tool sync on that resource.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.CollectResource;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 采集资源
 */
public class LG2BTCollectResourceHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }
        SsCenter.LG2BTCollectResource pb = SsCenter.LG2BTCollectResource.class.cast(msg.getBody());

        CollectResource cr = role.getScene().getSceneCollectResByResKey(pb.getResKey());
        if (null == cr) {
            return;
        }

        // The id check rejects a key that points at a different resource. For example, a key found
        // with id 7 but a body id of 8 is dropped.
        if (cr.getResId() != pb.getResId()) {
            return;
        }

        // 1 占用, 2 领取奖励, 3 释放, 4 同步工具
        int type = pb.getType();
        // Type values outside 1 to 4 match no case and are ignored.
        switch (type) {
            case 1:
                cr.occupyCollect(role, pb.getWeaponId());
                break;
            case 2:
                cr.getCollectReward(role, pb.getWeaponSrl(), pb.getWeaponId());
                break;
            case 3:
                cr.releaseCollect(role);
                break;
            case 4:
                cr.syncTool(role, pb.getWeaponSrl(), pb.getWeaponId());
                break;
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTCollectResource.class;
    }
}
