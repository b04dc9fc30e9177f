/*
 * Logs a player out of the lobby when asked by a gateway. The request is dropped if the player is
 * not online, or if a non-zero serverId does not match the player's current gateway. Otherwise the
 * code runs before-offline processing, clears the user's login and online entry, and then runs
 * after-offline processing.
 */
package Game.LobbyServer.logic.action;

import Game.LobbyServer.logic.player.LbOfflineProcess;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 角色登出
 */
public class LogoutAction extends LobbyBaseAction {

    private static Logger logger = LoggerFactory.getLogger(LogoutAction.class);

    long playerId ;
    int serverId ;

    public LogoutAction(long playerId ,int serverId) {
        // Runs under the fixed "lobbyLogic" name instead of a per-player one.
        super("lobbyLogic");
        this.playerId = playerId ;
        this.serverId = serverId ;
    }

    @Override
    public void execute() throws Throwable {
        //检查在线
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId) ;
        if (player == null){
            return ;
        }
        //检查网关
        if (serverId != 0){
            if(player.getGatewayId() != serverId){
                return ;
            }
        }

        logger.info("Lobby执行下线逻辑，玩家：userId:{}, playerId:{}", player.getUserId(), playerId);

        // Called while the player is still registered online; afterOffline runs only after
        // removal, so this order must be kept.
        LbOfflineProcess.beforeOffline(playerId);

        //清理原网关 登录信息
        LbOnlines.getInstance().getOnlineUsers().offline(player.getUserId(), true);
        LbOnlines.getInstance().remove(playerId);

        LbOfflineProcess.afterOffline(playerId);
    }
}
