/*
 * Syncs a role's pose while a heavy weapon is out. The client's aim and body direction are written
 * into the role's own direction objects, the role is moved to the reported position, and all of it
 * is broadcast. There is no speed validation or scene check here; the only requirement is a
 * resolved role that can move.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 同步指定位置，玩家目前拿出的武器
 * 
 */
public class C2SSyncHeavyWeaponHandler extends ABSHandler {

	public C2SSyncHeavyWeaponHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		//1.检验角色
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null || !role.canMove()) {
			return;
		}
		UdpBattle.C2SSyncHeavyWeapon pb = (UdpBattle.C2SSyncHeavyWeapon) msg.getBody();
		// The objects returned by getPoseDir and getDir have their components overwritten. Aim
		// takes x, y and z, while the body direction takes only x and z, so its y stays as it was.
		Dir aimDir = role.getPoseDir();
		aimDir.setX(pb.getAimDir().getX());
		aimDir.setZ(pb.getAimDir().getZ());
		aimDir.setY(pb.getAimDir().getY());
		
		Dir roleDir  = role.getDir();
		roleDir.setX(pb.getDir().getX());
		roleDir.setZ(pb.getDir().getZ());
		
		// The client position is used twice: move applies it to the role, and the broadcast echoes
		// the raw packet position without reading role.getPos().
		Position pos = new Position(pb.getPos());
		role.move(pos);
		
		// 广播
		role.sendWhoSeeMe(ProtocolPack.pack(30081,
				UdpBattle.S2CSyncHeavyWeapon.newBuilder()
				.setRoleid(role.getRoleID())
				.setAimDir(aimDir.toProtocol())
				.setDir(roleDir.toProtocol())
				.setPos(pb.getPos())
				.setFlag(pb.getFlag())
				));
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SSyncHeavyWeapon.class;
	}
}
