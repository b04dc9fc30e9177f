/*
 * Sets a role's pose from the client and broadcasts it, rejecting any state that PoseType.isValid
 * refuses.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.PoseType;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色姿势 UDP
 * 
 */
public class C2SUdpRolePoseHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}

		UdpBattle.C2SUdpRolePose pb = (UdpBattle.C2SUdpRolePose) msg.getBody();

		// An invalid state is dropped before setPose, so neither the role nor its observers see
		// it. A valid state is echoed with the client's raw value.
		if (PoseType.isValid(pb.getState()) == false) {
			return;
		}

		role.setPose(pb.getState());

		role.sendWhoSeeMe(ProtocolPack.pack(30062,
				UdpBattle.S2CUdpRolePose.newBuilder().setRoleid(role.getRoleID()).setState(pb.getState())));
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRolePose.class;
	}
}
