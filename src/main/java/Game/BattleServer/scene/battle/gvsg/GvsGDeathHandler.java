/*
 * Handles a role's death in this battle type, running after the base handling. It marks the role
 * dead, broadcasts a kill notice, and records the kill, death and assists in the battle statistic.
 * It sends battle events to the killer and the victim that carry the weapon or carrier involved.
 * It then queues the role at its nearest revivable stronghold, sends the revive panel with the
 * wait time, and has the battle break any flag placement the role had started. RevivableStronghold
 * also calls dispatchRevivePoint when a queued role's stronghold does not belong to its camp.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.handler.LGLBSendMessage;
import Game.BattleServer.scene.battle.DeathHandler;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.movable.IFighter;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Map;

public class GvsGDeathHandler extends DeathHandler
{
    /**
     * Id of the first role killer this handler saw. While it is 0, the next kill by a role
     * broadcasts notice type 80; after that, kills broadcast type 81.
     */
    private long firstBloodRoleId;
	public GvsGDeathHandler(SceneBattle battle) {
		super(battle);
	}

	@Override
	public void handleDeath(Role role, Map<String, Object> params) {
		super.handleDeath(role, params);

		role.setDeath();
		// The killer may be a fighter that is not a role. In that case killerRole stays null, no
		// kill notice is sent and the statistic records no killer.
		IFighter killer = (SceneFighter) params.get("killer");
		Role killerRole = null;
		if( killer!= null ){
			if( killer.isFighterRole() ){
				killerRole = (Role) killer;
			}  
			
			processKillNotice(killerRole , role);
		}
		
		GvsGBattle gvgBattle = (GvsGBattle) contextBattle;
		gvgBattle.statistic.recordKDA(killerRole, role);

		int killerHeadId = killerRole == null ? 0:killerRole.getHeadId() ;
		String killerName = killerRole == null ? "":killerRole.getName();
		int  killweaponId  = 0;
		
		if( killerRole != null ){
		 	// Chooses the kill weapon id in this order: the carrier id if the killer is in a
		 	// carrier; otherwise the weapon mapped from the victim's last recorded attacking
		 	// skill; otherwise the killer's own weapon id.
		 	if( killerRole.getRoleCarrierAgent().isInCarrier()){
		 		killweaponId = killerRole.getRoleCarrierAgent().getCurCarrierId();
		 	}else{
		 		//首先看角色中有没有记录上次攻击自己的技能
				if (role.getLastAttackedMeSkillId() > 0) {
					SkillModule skillModule = ModelMisc.getModule("skill");
					killweaponId = skillModule.getWeaponIdBySkillId(role.getLastAttackedMeSkillId());
				}

				// This covers both having no recorded skill and having a skill that maps to a
				// weapon id of 0 or less.
				if (killweaponId <= 0) {
					killweaponId = killerRole.getWeaponId();
				}
		 	}
		 	
		 	LGLBSendMessage.sendBattleEvent(killerRole, 2, new int[]{killweaponId});
		}
		
		if( role != null ){
			int weaponId = 0;
			// The victim gets event 7 carrying its own carrier id if it is in a carrier, or its
			// weapon id otherwise.
			if( role.getRoleCarrierAgent().isInCarrier()){
				weaponId = role.getRoleCarrierAgent().getCurCarrierId();
			}else{
				weaponId = role.getWeaponId();
			}
			LGLBSendMessage.sendBattleEvent(role, 7,new int[]{weaponId});
		}
		
		Integer lastDamage = (Integer) params.get("killdamage");
		// When the "killdamage" parameter is missing, the revive panel reports 0 damage.
		if( lastDamage == null )lastDamage=0;
		Wait4ReviveRole killInfo = new Wait4ReviveRole(role.getRoleID(), killerHeadId, killerName, killweaponId , lastDamage );
		dispatchRevivePoint( role, killInfo );
		
		// The killer gets an extra event 22 when the victim died inside a carrier.
		if (role.getRoleCarrierAgent().isInCarrier() &&  killerRole != null ) {
			LGLBSendMessage.sendBattleEvent(killerRole, 22, new int[] { 0 });
		}
		
		//死亡跳出据点
		GvsGBattle battle = (GvsGBattle)contextBattle;
		// Passes the id of the stronghold the role was placing a flag on to the battle, which
		// breaks the placement.
		battle.breakPlaceFlag( role, role.getCurPlaceFlagStronghold());
	}

	/**处理杀人公告
	 */
	private void processKillNotice(Role killer, Role beKilled) {
		if(killer==null||beKilled==null )return ;
		if(firstBloodRoleId<=0){
			firstBloodRoleId = killer.getRoleID();
			UdpBattle.S2CErrNotice.Builder builder = UdpBattle.S2CErrNotice.newBuilder()
					.setNoticeType(80)
					.addContentParams(killer.getName())
					.addContentParams(beKilled.getName());
			this.contextBattle.getScene().sendAll(ProtocolPack.pack(29999, builder));
		}else{
			UdpBattle.S2CErrNotice.Builder builder = UdpBattle.S2CErrNotice.newBuilder()
					.setNoticeType(81)
					.addContentParams(killer.getName())
					.addContentParams(beKilled.getName());
			this.contextBattle.getScene().sendAll(ProtocolPack.pack(29999, builder));  
		}
		
	}

	/**
	 * 派发死亡信息，告诉客户端，可以复活的时间
	 */
	protected void dispatchRevivePoint(Role role, Wait4ReviveRole killInfo) {
		GvsGBattle gvgBattle = (GvsGBattle) contextBattle;
		// The battle chooses the nearest revivable stronghold. addDeathRole returns the
		// milliseconds until that stronghold's next revive check: for example, a last check at
		// 10000 with a 5 s cooldown at time 12000 gives 3000.
		RevivableStronghold minRevivableStronghold = gvgBattle.getRoleNearestRevivePoint(role);
		long nextReviveTime = minRevivableStronghold.addDeathRole(killInfo);

		UdpBattle.S2CGenswarRevivePanel.Builder builder = UdpBattle.S2CGenswarRevivePanel.newBuilder();
		builder.setKillerHeadId(killInfo.getKillerHeadId());
		builder.setKillerName(killInfo.getKillerRoleName());
		builder.setKillerWeapon(killInfo.getWeaponId());
		builder.setNextTime(nextReviveTime);
		builder.setLastdamage(killInfo.getLastDamage());
		Message msg = ProtocolPack.pack(30044, builder);
		// The panel goes only to the dead role.
		role.send(msg);
	}
}
