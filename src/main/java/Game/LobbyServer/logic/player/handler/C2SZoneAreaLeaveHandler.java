/*
 * Handles a client's request to leave a zone area: when the sending player is online in the lobby,
 * it stops the war-zone area watcher from watching that player. A player who is not online is
 * ignored.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 离开区域 C->S
 * 
 */
public class C2SZoneAreaLeaveHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		LbPlayerOnline pInfo = LbOnlines.getInstance().find(msg.getPlayerId()) ;
		if (pInfo == null) {
			return ;
		}
		
		WarZoneAreaManager.getInstance().getWatcher().unwatch(pInfo.getPlayerId());
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		// This is the class the message body arrives as, though handler never reads the body.
		return PPlayer.C2SLeaveAreaInfo.class;
	}
}
