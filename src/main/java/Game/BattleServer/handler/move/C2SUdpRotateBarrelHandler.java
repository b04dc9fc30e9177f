/*
 * Rotates the barrel of the carrier a living role currently rides and broadcasts the client's
 * direction and flag to observers. A current carrier id of zero or below means no carrier, and
 * such requests end without effect.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SUdpRotateBarrelHandler  extends ABSHandler {

	public C2SUdpRotateBarrelHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		
		if (role.isDeath()) {
			return;
		}

		//获取坐骑Id
		if (role.getRoleCarrierAgent().getCurCarrierId()<=0){
			return;
		}
		
		UdpBattle.C2SUdpRotateBarrel pb = (UdpBattle.C2SUdpRotateBarrel) msg.getBody();
		// The broadcast echoes the raw client direction and flag, not values read back from the
		// carrier after rotateBarrel.
		role.getRoleCarrierAgent().rotateBarrel(new Dir(pb.getDir()), pb.getFlag());
		
		UdpBattle.S2CUdpRotateBarrel.Builder builder = UdpBattle.S2CUdpRotateBarrel.newBuilder().setFlag(pb.getFlag())
				.setDir(pb.getDir()).setRoleid(role.getRoleID());
		Message outPb = ProtocolPack.pack(30054, builder);
		role.sendWhoSeeMe(outPb);
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRotateBarrel.class;
	}
}
