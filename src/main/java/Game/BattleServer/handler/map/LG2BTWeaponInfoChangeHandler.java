/*
 * Passes a weapon-info change to a scene role by handing the message's pos and equip fields to
 * Role.Lg2BtEquipInfoChange. Messages whose role cannot be resolved are ignored, and no
 * acknowledgement is sent either way.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class LG2BTWeaponInfoChangeHandler extends ABSHandler{

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.LG2BTWeaponInfoChange.class;
	}

	@Override
	public void handler(Message msg) throws Throwable {
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		SsCenter.LG2BTWeaponInfoChange equipChange = (SsCenter.LG2BTWeaponInfoChange) msg.getBody();
		role.Lg2BtEquipInfoChange(equipChange.getPos(),equipChange.getEquip());
	}
}
