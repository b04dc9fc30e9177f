/*
 * Processes a player going offline. It first marks the user offline by user id. If the player is
 * still online in the lobby, it then sends the out-line message, runs the before-offline step,
 * removes the player from LbOnlines and runs the after-offline step. Because the removal sits
 * between the two LbOfflineProcess calls, beforeOffline runs while the player is still registered
 * and afterOffline runs once it is gone.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.LbOfflineProcess;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 玩家下线 通知大厅
 *
 */
public class OutLineHandler extends ABSHandler {
	private static Logger logger = LoggerFactory.getLogger(OutLineHandler.class) ;

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBPlayerOutLineRequest req = (PServer.PBPlayerOutLineRequest) msg.getBody() ;

		long playerId = req.getPlayerId() ;
		long userId = req.getUserId() ;
		// Handling stops only when both ids are zero or negative. For example, player id 5 with
		// user id 0 still reaches the offline call below.
		if (playerId <= 0 && userId <= 0) {
			return ;
		}
		LbOnlines.getInstance().getOnlineUsers().offline(userId, true);
		logger.info("Lobby 收到下线通知，玩家：userId:{}, playerId:{}, brokenType: {}", userId, playerId, req.getBrokenType());

		// When the player is not found, only the user-level offline call above has taken effect.
		LbPlayerOnline playerInfo = LbOnlines.getInstance().find(playerId) ;
		if (playerInfo == null) {
			return ;
		}

		PlayerMessageSend.sendPlayerOutLineMessage(playerId);

		LbOfflineProcess.beforeOffline(playerId);

		LbOnlines.getInstance().remove(playerId);

		LbOfflineProcess.afterOffline(playerId);
		logger.info("lobby offline success ,userId:{}, playerId:{}", userId, playerId);
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.PBPlayerOutLineRequest.class;
	}
}
