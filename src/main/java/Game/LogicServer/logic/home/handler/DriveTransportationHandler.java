/*
 * Receives a ProtoDriveTransportationRequest for an online player and reads the building serial
 * from its body.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class DriveTransportationHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		// Requests from players who are not found online are dropped before the body is touched.
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.ProtoDriveTransportationRequest req = (PHome.ProtoDriveTransportationRequest) msg.getBody();
		req.getBuildSrl();
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		// The cast in handler relies on the body being of this class.
		return PHome.ProtoDriveTransportationRequest.class;
	}

}
