/*
 * Mirrors an equipment change into the lobby: for an online player, it stores the item id in the
 * player info's equipInfoMap under the slot position from the message.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBEquipChangeHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId() ;
		LbPlayerOnline playerInfo = LbOnlines.getInstance().find(playerId) ;
		if (playerInfo == null) {
			return ;
		}
		
		PServer.LG2LBEquipChange req = (PServer.LG2LBEquipChange) msg.getBody() ;
		// Map.put replaces any item already stored for that position, so the map keeps only the
		// latest item for each slot.
		playerInfo.getPlayerInfo().equipInfoMap.put(req.getPos(), req.getItemId()) ;
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBEquipChange.class;
	}
}
