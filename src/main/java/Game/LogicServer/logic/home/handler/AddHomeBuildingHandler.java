/*
 * Handles a request to place a new home building: once the sender is confirmed online, it reads
 * the building id, position and direction from the ProtoHomeAddBuildRequest body and passes them
 * to addHomeBuildingById on a new PlayerHomeProxy for that player.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class AddHomeBuildingHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.ProtoHomeAddBuildRequest req = (PHome.ProtoHomeAddBuildRequest) msg.getBody();
		int buildingId = req.getBuildId();
		int pos = req.getBuildPos();
		int dir = req.getBuildDir();
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
		// The order here is id, position, direction, while MoveHomeBuildingHandler passes
		// direction before position.
		homeProxy.addHomeBuildingById(buildingId, pos, dir);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	/**
	 * handler casts msg.getBody() to this class, so the two must name the same message type.
	 */
	public Object initBodyClass() {
		return PHome.ProtoHomeAddBuildRequest.class;
	}
	public static void main(String[] args){
		
	}

}
