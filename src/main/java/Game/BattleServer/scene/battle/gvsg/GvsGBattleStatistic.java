/*
 * Collects kill, death and assist counts for each role in a battle, grouped under camp 2 and camp
 * 3, and turns them into ranking lists and a summary packet. init must run before any lookup,
 * because it creates both camp maps. After that, getBattleRoleInfo creates a role's entry on first
 * use, while getBattleRoleInfoById only reads. The death handler calls recordKDA on each death,
 * and showBattleInfo combines the sorted ranks with both sides' info taken from the owning battle.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.handler.LGLBSendMessage;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GvsGBattleStatistic {
	private GvsGBattle battle;
	/**
	 * The outer key is the camp byte and the inner key is the role id. A role is filed under the
	 * camp it had when it was first seen.
	 */
	private Map<Byte, Map<Long, GvsGBattleRoleInfo>> campBattleRoles = new HashMap<Byte, Map<Long, GvsGBattleRoleInfo>>();

	public GvsGBattleStatistic(GvsGBattle battle) {
		this.battle = battle;
	}

	public void init() {
		campBattleRoles.put((byte) 2, new HashMap<Long, GvsGBattleRoleInfo>());
		campBattleRoles.put((byte) 3, new HashMap<Long, GvsGBattleRoleInfo>());
	}

	protected Map<Byte, Map<Long, GvsGBattleRoleInfo>> getCampBattleRoles() {
		return campBattleRoles;
	}

	protected GvsGBattleRoleInfo getBattleRoleInfo(Role role) {
		// Picks the map for the role's own camp; only camps 2 and 3 have maps, both created by
		// init.
		Map<Long, GvsGBattleRoleInfo> map = campBattleRoles.get(role.getCamp());
		GvsGBattleRoleInfo info = map.get(role.getRoleID());
		if (info == null) {
			info = new GvsGBattleRoleInfo();
			info.roleId = role.getRoleID();
			info.roleName = role.getName();
			info.camp = role.getCamp();
			// The icon entries are copied once, when the entry is created; later changes to the
			// role's icons do not show up here.
			info.icons.putAll(role.getGensIcon());
			map.put(role.getRoleID(), info);
		}
		return info;
	}

	protected GvsGBattleRoleInfo getBattleRoleInfoById(long roleId) {
		// Searches camp 2 first, then camp 3, and returns null if the id was never recorded.
		GvsGBattleRoleInfo info = campBattleRoles.get((byte) 2).get(roleId);
		if (info == null) {
			info = campBattleRoles.get((byte) 3).get(roleId);
		}
		return info;
	}

	protected void recordKDA(Role killer, Role beKilled) {
		// Stays 0 when the death had no role killer, so no kill is counted and 0 is passed as the
		// killer id.
		long killerId = 0;
		if (killer != null) {
			getBattleRoleInfo(killer).killCount++;
			killerId = killer.getRoleID();
		}

		// The assist window is read in seconds from the global parameter "AssistTime" on every
		// death. A non-numeric value throws NumberFormatException.
		int second = Integer.parseInt(ModelMisc.getGlobalParamValue("AssistTime").Value);
		Set<Long> assistRoles = beKilled.getLatestAttackRoles(second, killerId);
		// Each returned id that is found in either camp gets one assist and, if the role is still
		// in the scene, battle event 6. Ids that were never recorded are skipped.
		for (long aroleId : assistRoles) {
			GvsGBattleRoleInfo ri = getBattleRoleInfoById(aroleId);
			if (ri != null) {
				ri.assistCount++;
				Role otherRole = battle.getScene().getSceneRoleByRoleId(aroleId);
				if (otherRole != null) {
					LGLBSendMessage.sendBattleEvent(otherRole, 6);
				}
			}
		}

		// The victim's death is counted last, and its entry is created here if needed.
		GvsGBattleRoleInfo deadInfo = getBattleRoleInfo(beKilled);
		deadInfo.deadCount++;
	}

	/**
	 * 得到战场中的所有角色的伤害信息
	 */
	public List<PCommon.PBRoleDamageInfo> getAllRoleDamageInfo() {
		List<PCommon.PBRoleDamageInfo> roles = new ArrayList<PCommon.PBRoleDamageInfo>();
		// Camp 2 entries come before camp 3 entries; within a camp the order follows the HashMap.
		for (GvsGBattleRoleInfo ri : campBattleRoles.get((byte) 2).values()) {
			roles.add(ri.toDamageInfoBuilder().build());
		}

		for (GvsGBattleRoleInfo ri : campBattleRoles.get((byte) 3).values()) {
			roles.add(ri.toDamageInfoBuilder().build());
		}
		return roles;
	}

	/**
	 * 得到排好序的信息
	 */
	public List<PCommon.PBRoleDamageInfo> getSortedDamageInfo() {
		List<PCommon.PBRoleDamageInfo> list = getAllRoleDamageInfo();
		// Depends on ModelMisc.sort reordering the list it is given, because the same list object
		// is returned.
		ModelMisc.sort(list);
		return list;
	}

	/*
	 * 强制显示战报
	 */
	public void showBattleInfo(Role role) {
		UdpBattle.S2CUdpGentesWarSummary.Builder builder = UdpBattle.S2CUdpGentesWarSummary.newBuilder();

		PCommon.PBGensBattleInfo.Builder attacker = battle.getGensInfo(true);
		builder.setAttackGens(attacker);

		PCommon.PBGensBattleInfo.Builder defenser = battle.getGensInfo(false);
		builder.setDefenseGens(defenser);

		for (PCommon.PBRoleDamageInfo roleInfo : getSortedDamageInfo()) {
			builder.addRanks(roleInfo);
		}
		// The summary goes only to the role passed in, not to the whole scene.
		role.send(ProtocolPack.pack(30043, builder));
	}
}
