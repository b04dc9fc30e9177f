/*
 * Refreshes the resources of an unlocked home region: for an online sender, the unlock id from the
 * request is passed to refreshUnlockRegionById on a new PlayerHomeProxy for that player.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PHome;

public class C2SRefreshHomeUnlockRegionResourceHandler extends ABSHandler{

	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null) {
			return;
		}
		PHome.C2SRefreshHomeUnlockRegionResource req = (PHome.C2SRefreshHomeUnlockRegionResource)msg.getBody();
		int unlockId = req.getUnlockId();
		// No result is checked here, so every outcome is left to the proxy.
		new PlayerHomeProxy(playerId).refreshUnlockRegionById(unlockId);
	}
	
	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PHome.C2SRefreshHomeUnlockRegionResource.class;
	}
}
