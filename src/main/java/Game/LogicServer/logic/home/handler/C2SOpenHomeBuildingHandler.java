/*
 * Calls the onOpen hook of a home building's function when the client opens that building, found
 * by serial among the sender's buildings. Unlike the making handlers, it does not check the
 * building type, so every function type gets the call.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class C2SOpenHomeBuildingHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SOpenHomeBuilding req = (PHome.C2SOpenHomeBuilding)msg.getBody();
		long srl = req.getBuildingSrl();
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(srl);
		// A building without a function has nothing to open.
		if(building == null || building.getFunction() == null){
			return;
		}
		// getFunction is called a second time here, and the check above has already ruled out
		// null.
		building.getFunction().onOpen();
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SOpenHomeBuilding.class;
	}
}
