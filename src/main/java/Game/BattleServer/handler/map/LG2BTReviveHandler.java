/*
 * Handles a revive request from another server for a role in the scene. The outcome depends on the
 * scene's map type: both multi-player map types take the role offline, GENTES_PVP revives it, and
 * every other type leaves the role unchanged.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.bean.GameMapEnum;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 复活
 */
public class LG2BTReviveHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        // 按地图类型决定下线或原地复活
        switch (role.getScene().getMapcfg().MapType) {
            case GameMapEnum.MapType.MULTIPLE_PVE_MAP:
            case GameMapEnum.MapType.MULTIPLE_PVP_MAP:
                role.offline();
                break;
            case GameMapEnum.MapType.GENTES_PVP:
                role.revive();
                break;
            // Any other map type falls through here, and the role stays as it is.
            default:
                break;
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTRevive.class;
    }
}
