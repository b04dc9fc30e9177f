/*
 * Builds operational log records for guild membership, shop purchases, guild events,
 * contributions, registration and recharge, and converts each record with JSONObject.fromObject.
 * Every writer except writeGentesLog first finds the online player by id and then that player's
 * online user. If either is missing, the method returns without building anything. The user
 * supplies the platform, channel id, account and client version. The zone id is the lobby server's
 * config id turned into a string, gameAppKey is always empty, and every timestamp comes from
 * getTime at the moment of the call.
 */
package Game.LobbyServer.log;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.online.LbUserOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.logic.log.ContributionLog;
import Game.ServerCore.logic.log.GentesLog;
import Game.ServerCore.logic.log.PlayerGuildog;
import Game.ServerCore.logic.log.RechargeLog;
import Game.ServerCore.logic.log.RegisterLog;
import Game.ServerCore.logic.log.ShopItemLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

import xbean.lobby.Gens;

public class LogFactory {
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each thread gets its own
     * instance on first use.
     */
    public static  ThreadLocal<SimpleDateFormat> stm = new ThreadLocal<SimpleDateFormat>(){
        protected SimpleDateFormat initialValue() {  
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * The playerName argument is replaced by the online player's current name before the record is
     * built.
     */
    public static void writePlayerGuildLog(long playerId,String playerName , int level, int type , Gens gentes , int position) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }

        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if (user == null) {
            return;
        }
        playerName = player.getPlayerInfo().playerName;
        int platformId = 0;
        String gameAppKey = "";
        String channelID = "";
        String platformAccount = "";
        String clientVersion = "";
        if (user != null) {
            // The platform string must be a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException out of this method.
            platformId = Integer.parseInt(user.getPlatform());
            channelID = user.getChannelId();
            platformAccount = user.getAccount();
            clientVersion = user.getClientVersion();
        }
        // 区服ID
        String zoneId = LobbyServer.lobbyServerCfg.getId() + "";

        // When no guild is passed, a placeholder with id -1 and a fixed name saying the guild
        // could not be found because it was disbanded is logged instead of failing.
        if(gentes == null){
            gentes = new Gens();
            gentes.setGenId(-1L);
            gentes.setGenName("无法获取公会名称，已解散");
        }
        // 玩家公会日志
        PlayerGuildog log = new PlayerGuildog(platformId, gameAppKey, platformAccount, clientVersion, channelID, zoneId,
                player.getUserId(), getTime(System.currentTimeMillis()), playerId,
                playerName, level, gentes.getGenId(), gentes.getGenName(), position, type);
        JSONObject.fromObject(log);
    }

    /**
     * Records a shop purchase with the player's current level, read from the online player info at
     * the time of the call.
     */
    public static void writeShopItemLog(long playerId , int type , int currencyTpe , int shopItemId , String rechargeOrderId) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if (user == null) {
            return;
        }
        // Throws NumberFormatException when the platform string is not a decimal integer, as in
        // the other writers.
        int platformId = Integer.parseInt(user.getPlatform());
        String gameAppKey = "";
        String channelID = user.getChannelId();
        // 区服ID
        String zoneId = LobbyServer.lobbyServerCfg.getId() + "";

        ShopItemLog log = new ShopItemLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(),
                channelID, zoneId, player.getUserId(), player.getPlayerId(), player.getPlayerInfo().playerName,
                type, shopItemId, currencyTpe, rechargeOrderId, getTime(System.currentTimeMillis()),player.getPlayerInfo().level);
        JSONObject.fromObject(log);
    }

    /**
     * Needs no online lookup and reads every field from the given guild, so gens must not be null.
     */
    public static void writeGentesLog(Gens gens , int type , int itemId , int itemNum , int afterItemNum , int buId , int level , int afterLevell , int peopleNum) {
        GentesLog log = new GentesLog(gens.getGenId(), gens.getGenName(), type, itemId, itemNum, afterItemNum, buId, level, afterLevell, getTime(System.currentTimeMillis()), peopleNum);
        JSONObject.fromObject(log);
    }

    /**
     * The guild name is taken from the caller as given, not looked up.
     */
    public static void writeContributionLog(long playerId , int type , int gentesContributeValue , int afterGentesContributeValue , String genName) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if (user == null) {
            return;
        }
        int platformId = Integer.parseInt(user.getPlatform());
        String gameAppKey = "";
        String channelID = user.getChannelId();
        // 区服ID
        String zoneId = LobbyServer.lobbyServerCfg.getId() + "";

        ContributionLog log = new ContributionLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(),
                channelID, zoneId, player.getUserId(), player.getPlayerId(), player.getPlayerInfo().playerName,
                type, gentesContributeValue, afterGentesContributeValue, getTime(System.currentTimeMillis()), genName);
        JSONObject.fromObject(log);
    }

    /**
     * Records registration using only the online player's and user's identity fields plus the
     * current time.
     */
    public static void writeRegisterLog(long playerId){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }

        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if (user == null) {
            return;
        }

        int platformId = Integer.parseInt(user.getPlatform());
        String gameAppKey = "";
        String channelID = user.getChannelId();
        // 区服ID
        String zoneId = LobbyServer.lobbyServerCfg.getId() + "";
        RegisterLog log = new RegisterLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID,
                zoneId, player.getUserId(), getTime(System.currentTimeMillis()), player.getPlayerId(),
                player.getPlayerInfo().playerName);
        JSONObject.fromObject(log);
    }


    /**
     * Records both the game's own order id and the platform's order id, along with the recharge
     * value and item id.
     */
    public static void writeRechargeLog(long playerId,int rechargeValue, int payForId,String orderId,String PlatformOrderId) {

        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }

        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if (user == null) {
            return;
        }

        int platformId = Integer.parseInt(user.getPlatform());
        String gameAppKey = "";
        String channelID = user.getChannelId();
        // 区服ID
        String zoneId = LobbyServer.lobbyServerCfg.getId() + "";

        RechargeLog log = new RechargeLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID,
                zoneId, player.getUserId(), player.getPlayerId(), player.getPlayerInfo().playerName,
                rechargeValue, payForId, 0, orderId, PlatformOrderId,getTime(System.currentTimeMillis()));
        JSONObject.fromObject(log);
    }

    /**
     * Formats in the JVM's default time zone. For example, time 0 gives "1970-01-01 00:00:00" when
     * that zone is UTC.
     */
    public static String getTime(long time) {
        return stm.get().format(new Date(time));
    }
}
