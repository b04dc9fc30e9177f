/*
 * Forwards a movement speed-up request to WarZoneAreaManager using only the sender's player id;
 * the message body is never read.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 移动加速
 */
public class C2SAreaSpeedUpHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		long playerId = msg.getPlayerId();
		// 加速
		WarZoneAreaManager.getInstance().speedUp(playerId);
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SAreaSpeedUp.class;
	}
}
