/*
 * Calls drive() on a home building's HomeTankFunction: for an online sender, the building serial
 * from the request is looked up through a new PlayerHomeProxy, and the call is made only when the
 * building's function is a HomeTankFunction.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class C2STankDriveHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2STankDrive req = (PHome.C2STankDrive)msg.getBody();
		long srl = req.getBuildingSrl();
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(srl);
		// The serial must name a building whose function is a HomeTankFunction, or the request is
		// ignored.
		if(building == null || !(building.getFunction() instanceof HomeTankFunction)){
			return;
		}
		// The instanceof test above makes this cast succeed. Because instanceof is false for null,
		// the test also covers a missing function.
		HomeTankFunction tankFunction = (HomeTankFunction)building.getFunction();
		tankFunction.drive();
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2STankDrive.class;
	}
}
