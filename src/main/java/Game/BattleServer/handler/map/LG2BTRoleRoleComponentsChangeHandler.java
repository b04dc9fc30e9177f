/*
 * Updates a role's visible components and tells the players who can see it. Each key and value
 * pair from the body is written into the role's component map and copied into a client message
 * carrying the role id. Once all pairs are applied, the message is packed and sent with
 * sendWhoSeeMeAndMe.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色部件改变
 */
public class LG2BTRoleRoleComponentsChangeHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null==role){
            return;
        }
        SsCenter.LG2BTRoleRoleComponentsChange pb = SsCenter.LG2BTRoleRoleComponentsChange.class.cast(msg.getBody());

        UdpBattle.S2CUdpRoleComponentesChange.Builder  builder = UdpBattle.S2CUdpRoleComponentesChange.newBuilder();

        builder.setRoleid(role.getRoleID());
        for (PCommon.Pair pair:pb.getComponentsList()){
            // The key is cast to short, so values above 32767 wrap; for example, 70000 is stored
            // as 4464.
            role.components.put((short)pair.getKey(),pair.getValue());
            builder.addComponents(pair.toBuilder());
        }
        Message protocol = ProtocolPack.pack(30027, builder);
        role.sendWhoSeeMeAndMe(protocol);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTRoleRoleComponentsChange.class;
    }
}
