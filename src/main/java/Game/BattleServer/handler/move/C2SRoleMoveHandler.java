/*
 * Applies a client move update to the sender's role and relays the result to everyone who can see
 * that role. The message is dropped when the role cannot be resolved, is in another scene, is in
 * offline proxy state or cannot move, or, if it is already moving, when the move validator rejects
 * the reported speed. It then updates facing, position and move direction, stamps the validator
 * with the client tick, and broadcasts the server-side direction and position instead of the
 * client's values.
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
 * 角色移动
 * 
 */
public class C2SRoleMoveHandler extends ABSHandler {
	public C2SRoleMoveHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}

		UdpBattle.C2SUdpRoleMove pb = (UdpBattle.C2SUdpRoleMove) msg.getBody();

		// A packet whose scene id differs from the role's current scene is ignored with no reply.
		if (role.getScene().getSceneID() != pb.getSceneid()) {
			return;
		}

		Position curpos = new Position(pb.getSrcpos());

		if (role.isOfflineProxyState()==true) {
			return;
		}

		if (!role.canMove()) {
			return;
		}

		if (role.isMoving()) {
			if (!role.getRoleMoveValidator().validateMoveSpeed(pb.getTick(), pb.getSceneid(),
					pb.getSrcpos())) {
				return;
			}
		}

		Dir desdir = new Dir(pb.getDir());
		// An all-zero x/z direction such as (0, y, 0) keeps the previous facing, yet it still
		// becomes the move direction below.
		if(desdir.getX()!=0f||desdir.getZ()!=0f){
			role.setDir(desdir);
		}
		
		// Only a role already marked as moving takes the reported source position; on a first move
		// packet the server position is left as is, and the broadcast carries that position.
		if(role.isMoving()){
			role.move(curpos);
		}
		
		role.setMoveDir(desdir);
		role.releaseCollectResource();

		role.getRoleMoveValidator().setLastRoleMoveTick(pb.getTick());
		role.getRoleMoveValidator().onRolePosSet(pb.getTick());

		UdpBattle.S2CUdpRoleMove.Builder builder = UdpBattle.S2CUdpRoleMove.newBuilder();
		builder.setRoleid(role.getRoleID());
		builder.setFlag(pb.getFlag());
		builder.setDir(role.getDir().toProtocol());
		builder.setSrcpos(role.getPos().toProtocolPos());
		
		builder.setTankflag(pb.getTankflag());
		builder.setTick(pb.getTick());
		
		role.sendWhoSeeMe(ProtocolPack.pack(30009, builder));

		role.checkBreakFlag();
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	/**
	 * Names the protobuf class the body is parsed into; the cast in handler depends on this
	 * matching.
	 */
	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRoleMove.class;
	}
}
