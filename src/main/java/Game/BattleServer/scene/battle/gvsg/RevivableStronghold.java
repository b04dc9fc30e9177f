/*
 * A stronghold that keeps a set of dead roles waiting to revive and revives them in batches.
 * addDeathRole queues a death. The periodic checkRevive call releases the whole queue once per
 * revive cooldown. Roles whose camp this stronghold belongs to are moved to its respawn position
 * and healed. The others are handed back to the death handler, which queues them at another point.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashSet;
import java.util.Set;

public class RevivableStronghold extends Stronghold {

	private long lastCheckTime;
	private Set<Wait4ReviveRole> wait4ReviveRoles = new HashSet<Wait4ReviveRole>();

	public RevivableStronghold(int id, Position pos, GvsGBattle battle, byte occupyCamp) {
		super(id, pos, battle, occupyCamp);
	}

	public RevivableStronghold(int id, Position pos, GvsGBattle battle) {
		super(id, pos, battle);
	}

	public void checkRevive(long tick) {
		// The cooldown is in seconds. For example, a 10 s cooldown with the last check at 20000
		// releases the queue on any tick from 30000 on.
		if (tick >= lastCheckTime + battle.getReviveCoolDown() * 1000) {
			reviveAllRole();
			lastCheckTime = tick;
		}
	}

	private void reviveAllRole() {
		for (Wait4ReviveRole wrole : wait4ReviveRoles) {
			Role role = battle.getScene().getSceneRoleByRoleId(wrole.getRoleId());
			// Roles that have left the scene are dropped, because the whole queue is cleared
			// afterwards.
			if (role == null) {
				continue;
			}

			Position revivePos = null;
			if (isBelong2Me(role.getCamp())) {
				revivePos = respawnPoint.getRevivePos(role.getCamp());
				reviveRole(role, revivePos);
			} else {
				// The death handler re-queues the role at its nearest point and sends it a new
				// revive panel.
				GvsGDeathHandler deathHandler = (GvsGDeathHandler) battle.getScene().getBattleEngine().getDeathHandler();
				deathHandler.dispatchRevivePoint(role, wrole);
			}
		}
		wait4ReviveRoles.clear();
	}

	public void reviveRoleImmediately(Role role) {
		// Used for an instant revive. When this stronghold is not the role's own, the battle's
		// nearest point supplies the position directly, without a queue.
		Position revivePos = null;
		if (isBelong2Me(role.getCamp())) {
			revivePos = respawnPoint.getRevivePos(role.getCamp());
		} else {
			RevivableStronghold revivePoint = battle.getRoleNearestRevivePoint(role);
			revivePos = revivePoint.getRespawnPoint(role.getCamp());
		}

		reviveRole(role, revivePos);
	}
	
	

	private void reviveRole(Role role, Position revivePos) {
		Position sPos = role.getPos().copy();
		Dir        sDir = role.getDir().copy();
		// A role in a carrier has the carrier broken at its pre-revive position and direction
		// before the role is moved.
		if (role.getRoleCarrierAgent().isInCarrier()) {
			//先升天后移动 
			role.getRoleCarrierAgent().summonBroken(role.getRoleCarrierAgent().getCurCarrierId() , sPos ,sDir );
			role.getRoleCarrierAgent().broken(role.getRoleCarrierAgent().getCarrierBuildingSrl(), false); 
		}
		role.gotoPosition(revivePos);
		role.recoveryWithSP();

		role.send(ProtocolPack.pack(30083, UdpBattle.S2CReviveRoleResult.newBuilder().setRoleid(role.getRoleID())));
	}

	public long addDeathRole(Wait4ReviveRole wrole) {
		wait4ReviveRoles.add(wrole);
		// The return value is the milliseconds until the next release, measured from the last
		// check, not from when this role joined the queue.
		return lastCheckTime + battle.getReviveCoolDown() * 1000 - System.currentTimeMillis();
	}

	Set<Wait4ReviveRole> getWait4ReviveRoles() {
		return wait4ReviveRoles;
	}
}
