/*
 * Passes a revive-at-home notice straight to WarZoneAreaManager.playerRevive with the message's
 * player id, without first checking that the player is online in the lobby.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBPlayerReviveHomeHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		WarZoneAreaManager.getInstance().playerRevive(msg.getPlayerId()) ;
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBPlayerReviveHome.class;
	}
}
