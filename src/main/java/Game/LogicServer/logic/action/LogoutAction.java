/*
 * Logs a player out on the logic server. It first checks that the player is online on the expected
 * gateway, then runs the pre-offline hooks. It removes the user and player online entries, runs
 * the post-offline hooks and writes a logout log. Building the action with the player id keeps all
 * of one player's id-based actions on the same executor.
 */
package Game.LogicServer.logic.action;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.player.LgOfflineProcess;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.LogicServer.online.LgUserOnline;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Player;

public class LogoutAction extends LogicBaseAction {

	private static Logger logger = LoggerFactory.getLogger(LogoutAction.class);

	long playerId;
	int serverId;

	public LogoutAction(long playerId, int serverId) {
		super(playerId);
		this.playerId = playerId;
		this.serverId = serverId;
	}

	@Override
	public void execute() throws Throwable {

		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);

		if (olPlayer == null) {
			return;
		}

		// A serverId of 0 skips the gateway check; otherwise a logout from a gateway other than
		// the player's current one is ignored.
		if (serverId != 0 && olPlayer.getGatewayId() != serverId) {
			return;
		}
		// Loaded before the try so that the catch block can name the player in its error log.
		Player player = new PlayerProxy(playerId).getPlayer();
		try {
			LgOfflineProcess.beforeOffline(playerId);

			LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().remove(olPlayer.getUserId());
			if (user == null) {
				logger.error("Logic 下线时候为什么OnlineUser不在线呢？？？？？？？");
			}

			LgOnlines.getInstance().remove(playerId);
			LgOfflineProcess.afterOffline(playerId);
			LogFactory.writeLogoutLog(playerId);
		} catch (Exception e) {
			logger.error("Logic offline exception : playerName-{},playerId-{}", player.getPlayerName(),
					player.getPlayerId(), e);
		}
	}

}
