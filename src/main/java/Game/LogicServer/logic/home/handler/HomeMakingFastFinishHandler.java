/*
 * Speeds a home making job to completion. After the online and building-serial checks, the
 * building type picks one of three functions. The making table (type 25) completes the making id
 * from the request. The equipment maker (2) and carrier maker (6) complete with no argument, so
 * the making id matters only for the table. A missing player, building or function, or any other
 * type, ends the request with no further calls.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeCarrierMakingFunction;
import Game.LogicServer.logic.home.function.HomeEquipmentMakingFunction;
import Game.LogicServer.logic.home.function.HomeMakingTableFunction;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class HomeMakingFastFinishHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SMakingFastRunRequest req = (PHome.C2SMakingFastRunRequest) msg.getBody();
		long buildSrl = req.getBuildSrl();
		// This is read for every request, but only the type 25 branch passes it on.
		int makingId = req.getMakingId(); 
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(buildSrl);
		if(building == null){
			return;
		}
		// 25: making table, 2: equipment maker, 6: carrier maker
		if(building.getBuilding().getBuildingType() == 25){
			HomeMakingTableFunction function = (HomeMakingTableFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.makingFastComplete(makingId);
		}else if(building.getBuilding().getBuildingType() == 2){
			HomeEquipmentMakingFunction function = (HomeEquipmentMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.makingFastComplete();
		}else if(building.getBuilding().getBuildingType() == 6){
			HomeCarrierMakingFunction function = (HomeCarrierMakingFunction)building.getFunction();
			if(function == null){
				return;
			}
			function.makingFastComplete();
		}
		
	}
		
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SMakingFastRunRequest.class;
	}

}
