/*
 * Finishes production in a transportation producer building: for an online sender, the building
 * serial is looked up through a new PlayerHomeProxy, and finishTransportationProduce is called
 * when the building's function is a HomeTransportationProducerFunction. No building type is
 * checked, and only the instanceof test decides the case.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTransportationProducerFunction;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class FinshiTransportationProduceHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		// The building serial is the only field this handler reads from the request.
		PHome.ProtoFinishPrTransportationProduceRequest req = (PHome.ProtoFinishPrTransportationProduceRequest) msg.getBody();
		long buildingSrl = req.getBuildSrl();
		PlayerHomeBuilding building = new PlayerHomeProxy(playerId).getBuilding(buildingSrl);
		// A found building is cast to HomeTransportationProducerFunction only when its function
		// is one. The serial must name a producer building with a function, or the request is
		// ignored.
		if(building == null || !(building.getFunction() instanceof HomeTransportationProducerFunction)){
			return;
		}
		((HomeTransportationProducerFunction)building.getFunction()).finishTransportationProduce();
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.ProtoFinishPrTransportationProduceRequest.class;
	}

}
