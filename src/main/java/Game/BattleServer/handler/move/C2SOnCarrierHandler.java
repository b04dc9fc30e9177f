/*
 * Mounts a role onto a carrier in one of two ways chosen by the request's type. Type 1 sets the
 * carrier to the given serial and faces the role by its camp's tank angle from the map config.
 * Type 2 looks up a scene monster by that serial. If this role is the monster's direct operator,
 * it mounts the monster's special key, deletes the monster and takes over its direction and
 * position. Dead roles, non-positive serials and other types are refused, the last two with an
 * illegal_param notice. Each successful mount resyncs the role and sends its tank item info.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.bean.NoticeConst;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SOnCarrierHandler extends ABSHandler {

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
		UdpBattle.C2SOnCarrier pb = (UdpBattle.C2SOnCarrier) msg.getBody();

		// Both branches share this guard, so a serial of 0 or below never reaches setCarrier or
		// the monster lookup.
		if (pb.getSrl() <= 0) {
			SendMessage.sendNoticeMessage(NoticeConst.illegal_param, role.getRoleID());
			return;
		}
		if (pb.getType() == 1) {
			//上车
			Dir initDir = role.getDir();
			if(role.getCamp() == 2){
				initDir = SkillAreaMethod.getUnityDirByRotateYFromX((float)role.getScene().getMapcfg().getTankHost());
			}else if(role.getCamp() == 3){
				initDir = SkillAreaMethod.getUnityDirByRotateYFromX((float)role.getScene().getMapcfg().getTankGuest());
			}
			// setCarrier gets a fresh Dir, and the direction chosen above is set on the role only
			// after the mount succeeds.
			if (role.getRoleCarrierAgent().setCarrier(pb.getSrl(), new Dir())) {
				role.setDir(initDir);
				role.updateToWhoSeeMeAndMe();
				role.sendPropertityWhileEnterWorld();
				role.getRoleCarrierAgent().sendTankItemInfo();
			}

		} else if (pb.getType() == 2) {
			//上车
			Monster monster = role.getScene().getSceneMonsterByMonsterkey(pb.getSrl());
			if (monster == null) {
				return;
			}
			// Only the role returned by getDirectOpFighter may mount this monster; for any other
			// role the request is dropped without a notice.
			if (role.equals(monster.getDirectOpFighter())) {
				if (role.getRoleCarrierAgent().setCarrier(monster.getSpecialKey(), new Dir())) {
					// The role takes over the removed monster's direction and a copy() of its
					// position after the monster is deleted.
					monster.delete();
					role.setDir(monster.getDir());
					role.updatePosition(monster.getPos().copy());
					role.updateToWhoSeeMeAndMe();
					role.sendPropertityWhileEnterWorld();
					role.getRoleCarrierAgent().sendTankItemInfo();
				}
			}


		} else {
			SendMessage.sendNoticeMessage(NoticeConst.illegal_param, role.getRoleID());
		}

	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SOnCarrier.class;
	}
}
