/*
 * Relays a carrier slow-down request. The role must exist, be moving, be allowed to move and be
 * inside a carrier. It then passes the request's tank flag pair to the carrier agent's slowDown
 * and packs an S2CCarrierSlowDown under 30060 for the roles that see this one. Any failed check
 * drops the request without telling the client.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SCarrierSlowDownHandler extends ABSHandler {

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public void handler(Message msg) throws Throwable {
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		if (!role.isMoving()) {
			return;
		}
		
		if (!role.canMove()) {
			return;
		}
		if (!role.getRoleCarrierAgent().isInCarrier()) {
			return;
		}
		UdpBattle.C2SCarrierSlowDown pb= (UdpBattle.C2SCarrierSlowDown) msg.getBody();
		role.getRoleCarrierAgent().slowDown(pb.getTankflag(),pb.getTankflagend());
		Message outPb= ProtocolPack.pack(30060, UdpBattle.S2CCarrierSlowDown.newBuilder()
				.setRoleid(role.getRoleID())
						.setTankflag(pb.getTankflag())
						.setTankflagend(pb.getTankflagend())
		);
		// The flags are echoed exactly as received in the request, not as slowDown may have
		// adjusted them, together with the sender's role id.
		role.sendWhoSeeMe(outPb);
		
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SCarrierSlowDown.class;
	}

}
