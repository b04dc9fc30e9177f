/*
 * Runs cleanup when a lobby player goes offline: beforeOffline stops area watching, writes the
 * profile snapshot to Lgplayerinfo, and tells friends the player is offline. It also records
 * online time from the stored login time. afterOffline currently does nothing.
 */
package Game.LobbyServer.logic.player;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;

public class LbOfflineProcess {
    public static void beforeOffline(long playerId){
        WarZoneAreaManager.getInstance().getWatcher().unwatch(playerId);
        new LgPlayerInfoProxy(playerId).refreshPlayerInfo();
        new PlayerFriendProxy(playerId).onlineAndOffOnline(false);
        
        // The online-time update is skipped once the player is gone from LbOnlines, so this must
        // run while the entry still exists.
        LbPlayerOnline olPlayer = LbOnlines.getInstance().find(playerId);
        if(olPlayer != null){
        	new PlayerStatisticsProxy(playerId).refresOnlineTime(olPlayer.getLoginTime());
        }
    }

    public static void afterOffline(long playerId){

    }

}
