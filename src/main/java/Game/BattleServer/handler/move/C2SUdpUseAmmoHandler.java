/*
 * Passes a magazine insert request to the sender's role. The packet's pos value goes straight to
 * useAmmo with no check in this handler, and nothing is broadcast from here.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 插入弹匣 UDP
 * 
 */
public class C2SUdpUseAmmoHandler extends ABSHandler {

	public C2SUdpUseAmmoHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}

		UdpBattle.C2SUdpUseAmmo pb = (UdpBattle.C2SUdpUseAmmo) msg.getBody();
		
		role.useAmmo(pb.getPos());
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpUseAmmo.class;
	}
}
