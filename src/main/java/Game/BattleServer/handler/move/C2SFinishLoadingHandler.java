/*
 * Passes a client's finish-loading notice to the battle engine of the role's scene by calling
 * onRoleFinishLoading with a null second argument. Nothing happens when the role cannot be
 * resolved or the scene has no SceneBattle.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SFinishLoadingHandler extends ABSHandler {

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
		SceneBattle battle = role.getScene().getBattleEngine().getSceneBattle();
		// Scenes whose battle engine holds no SceneBattle ignore the notice.
		if(battle==null){
			return;
		}
		battle.onRoleFinishLoading(role,null);
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpFinishLoading.class;
	}

}
