/*
 * Accepts a client position report once the role, its scene, its moving state and its permission
 * to move are confirmed. RoleMoveValidator then checks the reported speed from the tick, scene id
 * and position. A passing report moves the role, draws its nearby colliders and records the tick
 * in the validator. A failing one leaves both position and validator state untouched.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SCheckMoveHandler extends ABSHandler  {

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}


	@Override
	public void handler(Message msg) throws Throwable {
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (null == role) {
			return;
		}
		UdpBattle.C2SUdpCheckMove pb=(UdpBattle.C2SUdpCheckMove) msg.getBody();
		if (null == role.getScene()) {
			return;
		}
		if (!role.isMoving()) {
			return;
		}

		if (!role.canMove()) {
			return;
		}
		// Reports that fail speed validation are discarded, so the role keeps its last accepted
		// position.
		if (!role.getRoleMoveValidator().validateMoveSpeed(pb.getTick(), pb.getSceneid(), pb.getCurpos())) {
			return;
		}

		Position destPos = new Position(pb.getCurpos());
		role.move(destPos);
		SkillAreaMethod.drawColliders(role.getAroundColliders(false),role);
		
		// Both tick updates run only after an accepted move, so a rejected report never advances
		// the validator's tick.
		role.getRoleMoveValidator().onRolePosSet(pb.getTick());
		role.getRoleMoveValidator().setLastCheckMoveTick(pb.getTick());
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpCheckMove.class;
	}
}
