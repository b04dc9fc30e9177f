/*
 * Starts a dungeon encounter at a map position reported by the client, forwarding the sender's
 * player id and the enter position to WarZoneAreaManager.enterDungeonByPos.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 走地遇怪
 */
public class C2SEnterDungeonByPosHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		PPlayer.C2SEnterDungeonByPos pb = (PPlayer.C2SEnterDungeonByPos) msg.getBody();
		WarZoneAreaManager.getInstance().enterDungeonByPos(msg.getPlayerId(),pb.getEnterPos());

	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	/**
	 * Keep this in step with the body type cast in handler.
	 */
	@Override
	public Object initBodyClass() {
		return PPlayer.C2SEnterDungeonByPos.class;
	}
}
