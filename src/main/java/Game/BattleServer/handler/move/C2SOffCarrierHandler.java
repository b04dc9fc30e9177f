/*
 * Takes a role out of its carrier at a client-chosen position. Dead roles, roles not in a carrier
 * and positions too far from the role's current one are rejected, the last with an
 * off_carrier_so_far notice. On success the carrier is cleared and an off-carrier monster is
 * created from the old carrier serial and the role's attributes. The role is then moved and
 * resynced.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.bean.NoticeConst;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashMap;
import java.util.Map;

public class C2SOffCarrierHandler extends ABSHandler{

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
		if (role.isDeath()) {
			return;
		}


		// The serial is read before setCarrier(0L, ...) runs, since createOffCarrierMonster needs
		// the carrier serial the role had.
		long curSrl = role.getRoleCarrierAgent().getCarrierBuildingSrl();
		if (!role.getRoleCarrierAgent().isInCarrier()) {
			return;
		}
		UdpBattle.C2SOffCarrier pb = (UdpBattle.C2SOffCarrier) msg.getBody();
		Position pos = new Position(pb.getOffPos());
		int distance=pos.getDistanceIgnoreY(role.getPos());
		// The distance ignores the vertical axis; a distance of 9999 passes, while 10000 or more
		// is refused.
		if(distance>=10000){
			SendMessage.sendNoticeMessage(NoticeConst.off_carrier_so_far,role.getRoleID());
			return;
		}
		// The attributes are copied into a new HashMap before the dismount, so the monster gets
		// the values the role had while still in the carrier.
		Map<Integer, Float> attrs = new HashMap<>(role.getEffectRole().getFinalAttrs());//真实的attrs
		// 下车
		if (role.getRoleCarrierAgent().setCarrier(0L, role.getDir())) {
			role.getRoleCarrierAgent().createOffCarrierMonster(curSrl, attrs);

			role.updatePosition(pos);
			role.updateToWhoSeeMeAndMe();
			role.sendPropertityWhileEnterWorld();
		}
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SOffCarrier.class;
	}
}
