/*
 * Stops a player's move in progress by passing the sender's player id and the client-reported
 * current position to WarZoneAreaManager.cancelMove.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 走地取消
 */
public class C2SCancelMoveHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		PPlayer.C2SCancelMove req = (PPlayer.C2SCancelMove) msg.getBody();
		// Like the start-move target, the current position is one long value, used as the client
		// sent it.
		long pos = req.getCurrentPos();
		// 停止移动
		WarZoneAreaManager.getInstance().cancelMove(msg.getPlayerId(), pos);
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SCancelMove.class;
	}
}
