/*
 * Stores a role's alert state from the client and broadcasts the same value to the role's
 * observers.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色警惕状态
 * 
 */
public class C2SUdpRoleAlertStateHandler extends ABSHandler {

	public C2SUdpRoleAlertStateHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		// The state is taken as sent, with no range check. The pose handler, by contrast,
		// validates first. The role also need not be alive or able to move.
		UdpBattle.C2SUdpRoleAlertState pb = (UdpBattle.C2SUdpRoleAlertState) msg.getBody();

		// 设置警惕状态
		role.setAlertState(pb.getState());

		// 广播给相关人
		role.sendWhoSeeMe(ProtocolPack.pack(30089,
				UdpBattle.S2CUdpRoleAlertState.newBuilder().setRoleid(role.getRoleID()).setState(pb.getState())));
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRoleAlertState.class;
	}
}
