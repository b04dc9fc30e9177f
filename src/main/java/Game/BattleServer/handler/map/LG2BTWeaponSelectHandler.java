/*
 * Switches a scene role's current weapon to the location carried in a LG2BTWeaponSelect message by
 * calling changeCurWeapon with its curLoc. Unresolved roles are ignored, and any range check on
 * curLoc is left to changeCurWeapon.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class LG2BTWeaponSelectHandler extends ABSHandler{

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
		SsCenter.LG2BTWeaponSelect  pb = (SsCenter.LG2BTWeaponSelect) msg.getBody();

		role.changeCurWeapon(pb.getCurLoc());
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.LG2BTWeaponSelect.class;
	}

}
