/*
 * Cancels an item being made in a home building. The online check, the building lookup by serial
 * and the function check each end the request quietly when they find nothing. The building type
 * picks the cancel call. The equipment maker cancels the making serial from the request. The
 * carrier maker's cancel takes no argument, so the making serial is not used for type 6.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeCarrierMakingFunction;
import Game.LogicServer.logic.home.function.HomeEquipmentMakingFunction;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class C2SCancelMakingItemHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SCancelMakingItem req = (PHome.C2SCancelMakingItem)msg.getBody();
		long buildSrl = req.getBuildSrl();
		long makingSrl = req.getMakingSrl();
		// A new proxy is made for each request from the player id alone. A building of any type
		// other than 2 or 6 falls through both branches and nothing happens.
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(buildSrl);
		if(building == null){
			return;
		}
		// 2: equipment maker, 6: carrier maker
		if(building.getBuilding().getBuildingType() == 2){
			HomeEquipmentMakingFunction function = (HomeEquipmentMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.cancelMakingItem(makingSrl);
		}else if(building.getBuilding().getBuildingType() == 6){
			HomeCarrierMakingFunction function = (HomeCarrierMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.cancelMakingItem();
		}
	}
	
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SCancelMakingItem.class;
	}
}
