/*
 * Summons a static weapon for a role at a position and direction sent by another server. The
 * protobuf position and direction are wrapped in Position and Dir objects and passed, with the
 * item id, to the role's static weapon manager. A missing role drops the request.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 召唤方块
 */
public class LG2BTSummonBlocksHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        SsCenter.LG2BTSummonBlocks pb = SsCenter.LG2BTSummonBlocks.class.cast(msg.getBody());
        PCommon.Pos summonPos = pb.getPos();
        PCommon.Dir summonDir = pb.getDir();


        // No death check is made, so the summon is attempted for any resolved role.
        role.getStaticWeaponManager().summonWeapon(pb.getItemId(), new Position(summonPos), new Dir(summonDir));
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTSummonBlocks.class;
    }
}
