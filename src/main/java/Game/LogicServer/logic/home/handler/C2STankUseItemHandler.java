/*
 * Applies an item through a home building's HomeTankFunction: for an online sender, the building
 * serial is resolved through PlayerHomeProxy, and the request's bag type, location and item id are
 * passed to useItem.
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

public class C2STankUseItemHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2STankUseItem req = (PHome.C2STankUseItem)msg.getBody();
		long srl = req.getBuildingSrl();
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(srl);
		// As in the drive handler, a function that is not a HomeTankFunction is ignored.
		if(building == null || !(building.getFunction() instanceof HomeTankFunction)){
			return;
		}
		HomeTankFunction tankFunction = (HomeTankFunction)building.getFunction();
		// Bag type, location and item id come from the request, and the last argument is fixed at
		// 1. The instanceof test above has already excluded a null function.
		tankFunction.useItem(req.getBagType(), req.getLoc(), req.getItemId(), 1);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2STankUseItem.class;
	}
}
