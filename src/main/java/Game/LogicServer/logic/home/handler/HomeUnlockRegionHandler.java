/*
 * Unlocks a home region: when the sender is online, the unlock id from the
 * C2SHomeUnlockRegionRequest body goes to unlockRegion on a new PlayerHomeProxy for that player.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class HomeUnlockRegionHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SHomeUnlockRegionRequest req = (PHome.C2SHomeUnlockRegionRequest)msg.getBody();
		int unlockId = req.getUnlockId();
		// Nothing about the id is checked here, and it is passed on unchanged.
		new PlayerHomeProxy(playerId).unlockRegion(unlockId);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SHomeUnlockRegionRequest.class;
	}

}
