/*
 * Moves a placed home building: for an online sender, the building serial, direction and position
 * from the request go to moveBuilding on a new PlayerHomeProxy.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class MoveHomeBuildingHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.ProtoHomeMoveBuildRequest req = (PHome.ProtoHomeMoveBuildRequest) msg.getBody();
		long srl = req.getBuildSrl();
		int dir = req.getBuildDir();
		int pos = req.getBuildPos();
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
		// Arguments run serial, direction, position, whereas AddHomeBuildingHandler passes
		// position before direction, so keep each order when editing either handler.
		homeProxy.moveBuilding(srl, dir, pos);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.ProtoHomeMoveBuildRequest.class;
	}
}
