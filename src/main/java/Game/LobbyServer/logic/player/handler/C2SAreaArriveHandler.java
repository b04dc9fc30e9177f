/*
 * Marks an online player as having arrived at a position in the war-zone area by passing the
 * requested position to WarZoneAreaManager; messages from players not found in LbOnlines are
 * dropped.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 到达目标位置
 */
public class C2SAreaArriveHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {

		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null) return;

		PPlayer.C2SAreaArrive req = (PPlayer.C2SAreaArrive) msg.getBody();

		// 标记到达目标
		WarZoneAreaManager.getInstance().arrive(player.getPlayerId(), req.getPos());
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	/**
	 * Must name the same type that handler casts the body to.
	 */
	@Override
	public Object initBodyClass() {
		return PPlayer.C2SAreaArrive.class;
	}
}
