/*
 * Moves an online player's city to a target position by handing the player id and the requested
 * target to WarZoneAreaManager.moveCity; the body is cast before the online check, so it is read
 * even for players who are then ignored.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 移动城市
 */
public class C2SMoveCityHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		PPlayer.C2SMoveCity req = (PPlayer.C2SMoveCity) msg.getBody();
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null) return;
		WarZoneAreaManager.getInstance().moveCity(player.getPlayerId(),req.getTargetPos());

	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SMoveCity.class;
	}
}
