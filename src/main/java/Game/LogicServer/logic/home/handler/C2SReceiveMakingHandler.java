/*
 * Collects a finished item from a home maker building. After the online and building-serial
 * checks, the building type sends the making serial to receiveMakingItem on the equipment maker
 * (type 2) or carrier maker (type 6) function. Unlike cancel, both branches pass the serial. A
 * missing player, building or function, or any other type, stops the request quietly.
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

public class C2SReceiveMakingHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SReceiveMaking req = (PHome.C2SReceiveMaking)msg.getBody();
		long buildSrl = req.getBuildSrl();
		// This is the serial of the making entry to collect, and it goes unchanged to both
		// branches.
		long makingSrl = req.getMakingSrl();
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
			function.receiveMakingItem(makingSrl);
		}else if(building.getBuilding().getBuildingType() == 6){
			HomeCarrierMakingFunction function = (HomeCarrierMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.receiveMakingItem(makingSrl);
		}
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SReceiveMaking.class;
	}

}
