/*
 * Turns a stationary role to aim a grenade and broadcasts its facing and throw flag. Dead or
 * moving roles are ignored. A direction with zero x and z keeps the current facing, while the flag
 * is stored on the role and echoed either way.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色手雷转向
 * 
 */
public class C2SUdpGrenadesRotateHandler extends ABSHandler {
	public C2SUdpGrenadesRotateHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (null == role) {
			return;
		}

		UdpBattle.C2SUdpGrenadesRotate pb = (UdpBattle.C2SUdpGrenadesRotate) msg.getBody();

		if (role.isDeath()) {
			return;
		}

		// 不在移动状态下操作
		if (role.isMoving()) {
			// Rotation is accepted only while the role stands still, the reverse of the move
			// handler's condition.
			return;
		}

		Dir dir = new Dir(pb.getDir());
		if (dir.x != 0 || dir.z != 0) {
			role.setDir(dir);
		}
		
		// A role in a carrier also has the carrier's move flag cleared to 0, as on a stop.
		if(role.getRoleCarrierAgent().isInCarrier()){
			role.getRoleCarrierAgent().setMoveFlag(0) ;
		}
		
		//设置手雷状态
		role.setThrowFlag(pb.getFlag());

		// 广播
		UdpBattle.S2CUdpGrenadesRotate.Builder builder = UdpBattle.S2CUdpGrenadesRotate.newBuilder();
		builder.setRoleid(role.getRoleID());
		// The broadcast reads the role's resulting facing, so an ignored zero direction sends the
		// old facing.
		builder.setDir(role.getDir().toProtocol());
		builder.setFlag(pb.getFlag());
		role.sendWhoSeeMe(ProtocolPack.pack(30064, builder));
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpGrenadesRotate.class;
	}
}
