/*
 * Takes a placed home building back: the request's building serial and code are passed, in that
 * order, to backBuilding on a new PlayerHomeProxy for the online sender.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class DelHomeBuildingHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		// The body type matches initBodyClass, and its code field goes to backBuilding as it is.
		PHome.ProtoHomeEditBuildRequest req = (PHome.ProtoHomeEditBuildRequest) msg.getBody();
		long srl = req.getBuildSrl();
		int type = req.getCode();
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
		homeProxy.backBuilding(srl, type);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.ProtoHomeEditBuildRequest.class;
	}
}
