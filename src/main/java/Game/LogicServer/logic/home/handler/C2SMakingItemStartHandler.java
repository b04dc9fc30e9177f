/*
 * Starts making an item in a home building chosen by serial. After the online and building checks,
 * the building type picks the function. Equipment makers (type 2) get the making id through
 * addMakingItem, and carrier makers (type 6) get it through startMaking. Any other type, a missing
 * building or a null function ends the request with no further calls.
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

public class C2SMakingItemStartHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SMakingItemStart req = (PHome.C2SMakingItemStart)msg.getBody();
		long buildSrl = req.getBuildSrl();
		int makingId = req.getMakingId();
		
		// The lookup uses the building's serial, and the making id read above goes unchanged to
		// whichever branch matches.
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
			function.addMakingItem(makingId);
		}else if(building.getBuilding().getBuildingType() == 6){
			HomeCarrierMakingFunction function = (HomeCarrierMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.startMaking(makingId);
		}
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SMakingItemStart.class;
	}

}
