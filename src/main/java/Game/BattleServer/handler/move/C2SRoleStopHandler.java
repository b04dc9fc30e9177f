/*
 * Handles a client stop request. After checking the scene, the move state and that the role is
 * actually moving, it validates the reported speed, puts the role at the client's stop position
 * and broadcasts the final position and facing to observers. Afterwards the move history is
 * cleared and the validator is reset to the stop tick, so the next speed check starts from this
 * point.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色停止移动
 * 
 */
public class C2SRoleStopHandler extends ABSHandler {
	public C2SRoleStopHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (null == role) {
			return;
		}

		UdpBattle.C2SUdpRoleStop pb = (UdpBattle.C2SUdpRoleStop) msg.getBody();
		if (pb.getSceneid() != role.getScene().getSceneID()) {
			return;
		}

		if ( !role.checkCanMoveState()) {
			return;
		}

		// Unlike the move handler, a stop for a role that is not moving is dropped, so speed
		// validation always runs before a stop position is accepted.
		if (!role.isMoving()) {
			return;
		}

		// 检验移动速度
		if (!role.getRoleMoveValidator().validateMoveSpeed(pb.getTick(), pb.getSceneid(),
				pb.getSrcpos())) {

			// A failed speed check logs an error and leaves the role at the server's position,
			// with no broadcast.
			MConsole.error("valid movespeed false");
			return;
		}

		PCommon.Pos pos = pb.getSrcpos();
		role.move(new Position(pos.getX(), pos.getY(), pos.getZ()));

		Dir dir = new Dir(pb.getDir());
		// As with moves, a zero x and z direction keeps the current facing.
		if (dir.x != 0 || dir.z != 0) {
			role.setDir(dir);
		}
		
		// While in a carrier, the carrier's move flag is reset to 0 along with the stop.
		if(role.getRoleCarrierAgent().isInCarrier()){
			role.getRoleCarrierAgent().setMoveFlag(0) ;
		}
		
		UdpBattle.S2CUdpRoleStop.Builder builder = UdpBattle.S2CUdpRoleStop.newBuilder();
		builder.setRoleid(role.getRoleID());
		builder.setPos(role.getPos().toProtocolPos());
		builder.setDir(role.getDir().toProtocol());
		
		builder.setTankflag(pb.getTankflag());
		
		role.sendWhoSeeMe(ProtocolPack.pack(30012, builder));

		// History clearing and the validator reset happen only after a successful stop, so a
		// rejected stop leaves the validator's earlier ticks in place.
		role.clearMoveHistory();
		role.getRoleMoveValidator().onRolePosSet(pb.getTick());
		role.getRoleMoveValidator().setLastCheckMoveTick(pb.getTick());
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRoleStop.class;
	}
}
