/*
 * A stronghold that can be captured and that also revives roles. A role whose camp is not the
 * occupier's and who is not in a carrier can start placing a flag with beginPlaceFlag. Once the
 * configured interaction time has passed, finishPlaceFlag succeeds, cancels every rival placement
 * and any pending delayed event, and returns true; it does not change the occupier itself.
 * checkResource runs on ticks and, while the state is BELONG, drains the other camp's resource
 * once per period. onStrongholdStateChange broadcasts the result of toProtocol to the scene.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.event.DelayEvent;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.gentes.GentesBattleModel;
import Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublicStronghold extends RevivableStronghold {
	private int state;
	/**
	 * Maps each role id to the millisecond time it began placing a flag; several roles can be
	 * placing at the same time.
	 */
	private Map<Long, Long> placeFlagRoles = new HashMap<Long, Long>();
	/**
	 * A delayed event set from outside. A successful flag placement marks it broken and clears the
	 * reference.
	 */
	private DelayEvent delayBelongEvent;
	/**
	 * Time of the last resource drain. setOccupyTime resets it, so draining is timed from the
	 * moment of occupation.
	 */
	private long lastReduceTime;

	public PublicStronghold(int id, Position pos, GvsGBattle battle) {
		super(id, pos, battle);
	}

	public void checkResource(long tick) {
		// Fires at most once per resChangePeriod. For example, if occupied at 1000 with a period
		// of 5000, the first drain happens on the first tick after 6000.
		if (getState() == StrongholdState.BELONG && tick > lastReduceTime + battle.getResChangePeriod()) {
			// If camp 2 occupies, camp 3 is drained; for any other occupier, camp 2 is drained.
			if (getOccupyCamp() == 2) {
				battle.reduceResource((byte) 3, battle.getResChangeValue());
			} else {
				battle.reduceResource((byte) 2, battle.getResChangeValue());
			}
			// The next period is timed from the current clock, not from the tick value passed in.
			lastReduceTime = System.currentTimeMillis();
		}
	}

	public void beginPlaceFlag(Role role) {
		if (!canPlace(role)) {
			return;
		}
		// Starting again overwrites the start time, so the wait begins over.
		placeFlagRoles.put(role.getRoleID(), System.currentTimeMillis());
		// The stronghold id is stored on the role so that later code, such as the death handler,
		// can find which placement to break.
		role.setCurPlaceFlagStronghold(id);
		role.sendWhoSeeMeAndMe(ProtocolPack.pack(30036, UdpBattle.S2CBeginPlaceFlag.newBuilder().setId(id)
			.setRoleid(role.getRoleID())));
	}

	private boolean canPlace(Role role) {
		// The occupying camp cannot place a flag on its own stronghold. When the stronghold is
		// unoccupied (occupyCamp 0), any role whose camp is not 0 qualifies.
		if (role.getCamp() == occupyCamp) {
			return false;
		}
		if (role.getRoleCarrierAgent().isInCarrier()) {
			return false;
		}
		return true;
	}

	public boolean finishPlaceFlag(Role role) {
		Long startTime = placeFlagRoles.get(role.getRoleID());
		if (startTime == null) {
			return false;
		}

		GentesBattleModel strongholdCfg = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(battle.getScene().getMapID());
		// The 800 ms allowance lets a request arrive slightly early. For example, with
		// InteractTime 5 and a start at 0, a request at 4300 passes (4300+800 ≥ 5000). A request
		// at 4000 is told that 200 ms remain, and the role stays in placeFlagRoles.
		long tolerant = 800;// 网络延迟容错
		if ((System.currentTimeMillis() + tolerant) < strongholdCfg.InteractTime * 1000 + startTime) {
			long needMore = strongholdCfg.InteractTime * 1000 + startTime - (System.currentTimeMillis() + tolerant);
			role.send(ProtocolPack.pack(30040, UdpBattle.S2CEndPlaceFlag.newBuilder().setId(id)
					.setOpRoleId(role.getRoleID()).setDesttime(needMore)));
			MConsole.error("?????????"+needMore);
			return false;
		}

		// Checked again because the occupier or the role's carrier state may have changed during
		// the wait. A failure here leaves the role in placeFlagRoles.
		if (!canPlace(role)) {
			return false;
		}
		// The winner is removed first, so the loop below breaks only rival placements.
		placeFlagRoles.remove(role.getRoleID());
		// 遍历副本，breakPlaceFlag 会从 placeFlagRoles 中移除
		for (long otherRoleId : new ArrayList<Long>(placeFlagRoles.keySet())) {
			Role orole = battle.getScene().getSceneRoleByRoleId(otherRoleId);
			if (orole != null) {
				breakPlaceFlag(orole);
			}
		}
		role.sendWhoSeeMeAndMe(ProtocolPack.pack(30040,
				UdpBattle.S2CEndPlaceFlag.newBuilder().setId(id).setOpRoleId(role.getRoleID())));
		// Also drops ids whose roles had left the scene and were skipped by the loop.
		placeFlagRoles.clear();
		// Notice 83, with the stronghold's configured name, goes to everyone only when the role
		// takes a stronghold that another camp holds in BELONG state.
		if (occupyCamp > 0 && state == StrongholdState.BELONG && occupyCamp != role.getCamp()) {
			GentesBattleStrongholdModel holdCfg = ConfigManager.getInstance().getConf(GentesBattleStrongholdModel.class).get(getId());
			getBattle().getScene().sendAll(SendMessage.packNoticeMessage(83, holdCfg.Name));
		}
		if (delayBelongEvent != null) {
			delayBelongEvent.setBreaked(true);
			delayBelongEvent = null;
		}
		return true;
	}

	public void onStrongholdStateChange() {
		UdpBattle.S2CStrongholdInfo.Builder builder = UdpBattle.S2CStrongholdInfo.newBuilder();
		builder.addStrongholdlist(toProtocol());
		battle.getScene().sendAll(ProtocolPack.pack(30030, builder));
	}

	public void breakPlaceFlag(Role role) {
		// The role's marker is cleared even if it was not placing a flag here. The break packet is
		// sent only if it was.
		role.setCurPlaceFlagStronghold(0);
		if (placeFlagRoles.remove(role.getRoleID()) == null) {
			return;
		}
		role.sendWhoSeeMeAndMe(ProtocolPack.pack(30038,
				UdpBattle.S2CBreakPlaceFlag.newBuilder().setRoleid(role.getRoleID()).setId(id)));
	}

	@Override
	public byte getOccupyCamp() {
		return occupyCamp;
	}

	public void setOccupyCamp(byte occupyCamp) {
		this.occupyCamp = occupyCamp;
	}

	@Override
	public long getOccupyTime() {
		return occupyTime;
	}

	public void setOccupyTime(long occupyTime) {
		this.occupyTime = occupyTime;
		lastReduceTime = occupyTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DelayEvent getDelayBelongEvent() {
		return delayBelongEvent;
	}

	public void setDelayBelongEvent(DelayEvent delayBelongEvent) {
		this.delayBelongEvent = delayBelongEvent;
	}

	public UdpBattle.PBStronghold toProtocol() {
		UdpBattle.PBStronghold.Builder pb = UdpBattle.PBStronghold.newBuilder();

		pb.setId(this.id);
		// respawnPoint must be set before this is called, because the revive positions are read
		// from it.
		pb.setPos(pos.toProtocolPos()).setState(state).setOccupycamp(occupyCamp).setOccupytime(occupyTime);

		pb.setBothrevicepos(respawnPoint.isBothRevive());
		// Camp 2's revive position is always sent; camp 3's is sent only when both positions
		// exist.
		pb.setHostrevivepos(respawnPoint.getRevivePos((byte) 2).toProtocolPos());
		if (respawnPoint.isBothRevive()) {
			pb.setGuestrevivepos(respawnPoint.getRevivePos((byte) 3).toProtocolPos());
		}
		return pb.build();
	}

	@Override
	public boolean isBelong2Me(byte camp) {
		// Owning the stronghold is not enough for reviving here: it must also be in BELONG state.
		// Otherwise, dead roles of the occupying camp are re-queued elsewhere.
		return super.isBelong2Me(camp) && state == StrongholdState.BELONG;
	}
}
