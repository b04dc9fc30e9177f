/*
 * Handles the offline-email result on the "lobbyLogic" executor by clearing the pending offline
 * emails stored for the message's player; a player with no record is ignored.
 */
package Game.LobbyServer.logic.offlineemail.handler;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import table.lobby.Offlineemail;

import xbean.lobby.OfflinePlayerEmails;

public class SSOfflineEmailResultHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		OfflinePlayerEmails opes = Offlineemail.get(playerId);
		if(opes != null) {
			// The whole map is emptied, not just specific email ids.
			opes.getEmailinfos().clear();
		}
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PServer.SSProtoOfflineEmailResult.class;
	}

}
