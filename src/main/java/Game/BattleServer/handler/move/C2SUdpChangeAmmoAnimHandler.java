/*
 * Relays a role's reload animation time to the role's observers; the server stores nothing and
 * only checks that the role resolves.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色换弹动画 UDP
 * 
 */
public class C2SUdpChangeAmmoAnimHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		
		//1.校验角色
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		// There is no death or move-state check, so for any resolved role the client's time value
		// is relayed unchanged.
		if (role == null) {
			return;
		}
		
		//2.协议参数
		UdpBattle.C2SUdpChangeAmmoAnim pb = (UdpBattle.C2SUdpChangeAmmoAnim) msg.getBody();
		
		//3.通知给相关角色
		role.sendWhoSeeMe(ProtocolPack.pack(30066,
				UdpBattle.S2CUdpChangeAmmoAnim.newBuilder().setRoleid(role.getRoleID())
				.setTime(pb.getTime())));
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpChangeAmmoAnim.class;
	}
}
