/*
 * Receives notice that a player has entered the game. If that player is online in the lobby, it
 * writes a console line at error level containing the player id; otherwise nothing happens.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBAfterEnterGameHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId() ;
		LbPlayerOnline playerInfo = LbOnlines.getInstance().find(playerId) ;
		if (playerInfo == null) {
			return ;
		}
		
		MConsole.error("aaaaaaaaaaaaaaaaaaaaafter enter game %s", playerId) ;
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		// The body class is declared, but handler only uses the message's player id.
		return PServer.LG2LBAfterEnterGame.class;
	}
}
