/*
 * Starts a player's move toward the target position carried in the request, handing the sender's
 * player id and that target to WarZoneAreaManager.startMove.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 开始移动
 */
public class C2SAreaStartMoveHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		PPlayer.C2SStartMove pb = (PPlayer.C2SStartMove) msg.getBody();
		// The target arrives as a single long and is passed on unchanged.
		long targetPos = pb.getTargetPos();
		WarZoneAreaManager.getInstance().startMove(msg.getPlayerId(),targetPos);

	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SStartMove.class;
	}
}
