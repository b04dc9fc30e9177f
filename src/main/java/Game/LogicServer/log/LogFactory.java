/*
 * Builds player event records (NPC exchanges, UI views, shop purchases, guide steps, home theft,
 * map moves, buildings, level-ups, depot and item changes, drawing unlocks, deaths, fights, login,
 * logout, money) and turns each into a json-lib JSONObject. The write methods share one path: find
 * the player in the LgOnlines registry by id, fetch the user session by that player's user id,
 * take platform, channel, account and client version from the session, take the zone id from the
 * "lobby" server config, load the stored player through PlayerProxy, then call the matching log
 * constructor. Timestamps go through getTime, which uses a per-thread date formatter. A player who
 * is not online is silently skipped, and several methods also stop when the session is missing.
 */
package Game.LogicServer.log;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.LogicServer.online.LgUserOnline;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.log.DeathLog;
import Game.ServerCore.logic.log.DepotLog;
import Game.ServerCore.logic.log.FightLog;
import Game.ServerCore.logic.log.GuideLog;
import Game.ServerCore.logic.log.HomeBuildingLog;
import Game.ServerCore.logic.log.ItemLog;
import Game.ServerCore.logic.log.LevelUpLog;
import Game.ServerCore.logic.log.LoginLog;
import Game.ServerCore.logic.log.LogoutLog;
import Game.ServerCore.logic.log.MoneyLog;
import Game.ServerCore.logic.log.MoveMapLog;
import Game.ServerCore.logic.log.NpcExchangeLog;
import Game.ServerCore.logic.log.ShopItemLog;
import Game.ServerCore.logic.log.StoleHomeLog;
import Game.ServerCore.logic.log.UiViewLog;
import Game.ServerCore.logic.log.UnlockDrawingsLog;
import Game.ServerCore.logic.module.CommonModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.text.SimpleDateFormat;

import net.sf.json.JSONObject;

import xbean.logic.Player;

public class LogFactory {

	/**
	 * SimpleDateFormat keeps mutable state and cannot be shared across threads, so each thread
	 * gets its own instance. initialValue builds it lazily on that thread's first get(). HH gives
	 * a 24-hour clock with seconds.
	 */
	static public ThreadLocal<SimpleDateFormat> stm = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * Writes nothing if the player is not online or has no session. Name and level come from the
	 * stored player record, while account and client version come from the live session.
	 */
	static public void writeNpcExchangeLog(long playerId, int type, int formularId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		// The platform is held as a string on the session; a value that is not a plain decimal
		// integer, or null, makes parseInt throw NumberFormatException and aborts the log.
		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		// The zone id is the id of the server registered under "lobby", made into a String by
		// concatenating it with an empty string.
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		// PlayerProxy loads the persisted player by id. Its fields supply name and level, so the
		// record shows the player's state at the moment of the call.
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();


		NpcExchangeLog log = new NpcExchangeLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(),
				channelID, zoneId, user.getUserId(), player.getPlayerId(), player.getPlayerName(), type, formularId,
				getTime(System.currentTimeMillis()), player.getPlayerLevel());
		 // json-lib builds the object by reading the log's bean getters, so a getter that throws
		 // makes this call fail.
		 JSONObject.fromObject(log);
	}

	/**
	 * Same guard chain and field sources as the NPC exchange record. type and uiViewId are passed
	 * through unchanged.
	 */
	static public void writeUiViewLog(long playerId, int type, int uiViewId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		// Integer.valueOf parses the same way as parseInt and is unboxed here, so it throws the
		// same NumberFormatException on bad input.
		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		
		UiViewLog log = new UiViewLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID,
				zoneId, user.getUserId(), player.getPlayerId(), player.getPlayerName(), type, uiViewId,
				getTime(System.currentTimeMillis()), player.getPlayerLevel());
		 JSONObject.fromObject(log);
	}

	/**
	 * The constructor receives shopItemId before currencyTpe, the reverse of this method's
	 * parameter order. Keep that order if either signature changes.
	 */
	static public void writeShopItemLog(long playerId, int type, int currencyTpe, int shopItemId, String rechargeOrderId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		
		ShopItemLog log = new ShopItemLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID,
				zoneId, user.getUserId(), player.getPlayerId(), player.getPlayerName(), type, shopItemId, currencyTpe,
				rechargeOrderId, getTime(System.currentTimeMillis()), player.getPlayerLevel());
		 JSONObject.fromObject(log);
	}

	/**
	 * GuideLog takes the timestamp before the player id and name, unlike most records here.
	 * lastGuide and currGuide are passed through as given.
	 */
	static public void writeGuiderLog(long playerId, String lastGuide, String currGuide) {

		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		GuideLog log = new GuideLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID, zoneId,
				user.getUserId(), getTime(System.currentTimeMillis()), player.getPlayerId(), player.getPlayerName(),
				lastGuide, currGuide);
		 JSONObject.fromObject(log);
	}

	/**
	 * The logged user id is read from the stored player record rather than from the session. The
	 * other player's name and id, the building serial and id, and the item serial, id and count
	 * all come from the caller.
	 */
	static public void writeStoleHomeLog(long playerId, String otherPlayerName, long otherPlayerId, int type,
			long busrl, int buId, long itemSrl, int itemId, int itemNum) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		StoleHomeLog log = new StoleHomeLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), otherPlayerName, otherPlayerId, type, busrl, buId,
				itemSrl, itemId, itemNum, getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	/**
	 * start and arrive are millisecond epoch times. They are formatted by getTime just like the
	 * current time, so all three timestamps in the record share one text format.
	 */
	static public void writeMoveMapLog(long playerId, int type, int from, int to, long start, long arrive) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		MoveMapLog log = new MoveMapLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), type, from, to, getTime(start),
				getTime(arrive), getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	/**
	 * Records a building change as before and after pairs of serial and building id, with the user
	 * id taken from the player record.
	 */
	static public void writeHomeBuildingLog(long playerId, int type, long srl, int buildingId, long afterSrl,
			int afterBuidingId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		HomeBuildingLog log = new HomeBuildingLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(),
				channelID, zoneId, player.getUserId(), player.getPlayerId(), player.getPlayerName(), type, srl,
				buildingId, afterSrl, afterBuidingId, getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	/**
	 * Returns without writing if the player is offline or the session is missing.
	 */
	static public void writeLevelUpLog(long playerId, int level, int afterLevel) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}

		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		// The guard above has already returned on a null session, so each of the following null
		// checks passes and the defaults of 0 and empty string are always replaced by session
		// values.
		int platformId = 0;
		if (user != null) {
			platformId = Integer.parseInt(user.getPlatform());
		}

		String gameAppKey = "";// 固定写死的
		String channelID = "";
		if (user != null) {
			channelID = user.getChannelId();
		}

		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";

		String clinetversion = "";
		if (user != null) {
			clinetversion = user.getClientVersion();
		}

		String platformAccount = "";
		if (user != null) {
			platformAccount = user.getAccount();
		}

		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		LevelUpLog log = new LevelUpLog(platformId, gameAppKey, platformAccount, clinetversion, channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), level, afterLevel,
				getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	/**
	 * Same guard chain as the other records. type, itemId and itemNum are passed to DepotLog
	 * unchanged.
	 */
	static public void writeDepotLog(long playerId, int type, int itemId, int itemNum) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		DepotLog log = new DepotLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID,
				zoneId, user.getUserId(), player.getPlayerId(), player.getPlayerName(), type, itemId, itemNum,
				getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	/**
	 * Unlike most methods here, a missing session does not stop the write. Platform, channel,
	 * client version and account then keep their defaults of 0 and empty strings, and only the
	 * player must be online.
	 */
	static public void writeItemLog(long playerId, int type, int itemId, int itemNum) {
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);

		if (player == null) {
			return;
		}

		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());

		// Filters item events through the common module's logexceptionMap, keyed by type. For
		// example, if type 3 maps to a collection holding 1001, an item 1001 event of type 3 is
		// dropped while item 1002 is still recorded. The check runs before the platform string is
		// parsed.
		if(((CommonModule) ModelMisc.getModule("common")).logexceptionMap.containsKey(type)
				&&((CommonModule) ModelMisc.getModule("common")).logexceptionMap.get(type).contains(itemId)){
			return;
		}

		int platformId = 0;
		if (user != null) {
			platformId = Integer.parseInt(user.getPlatform());
		}

		String gameAppKey = "";// 固定写死的
		String channelID = "";
		if (user != null) {
			channelID = user.getChannelId();
		}

		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";

		String clientVersion = "";
		if (user != null) {
			clientVersion = user.getClientVersion();
		}

		String platformAccount = "";
		if (user != null) {
			platformAccount = user.getAccount();
		}

		// User id and player id come from the online entry. Only the name needs the stored player,
		// loaded inline through a new PlayerProxy.
		ItemLog log = new ItemLog(platformId, gameAppKey, platformAccount, clientVersion, channelID, zoneId,
				player.getUserId(), player.getPlayerId(), new PlayerProxy(playerId).getPlayer().getPlayerName(), type, itemId, itemNum,
				getTime(System.currentTimeMillis()));
		 JSONObject.fromObject(log);
	}

	static public void writeRoleChangeLog(long playerId, CharacterModel cmodel) {
	}

	/**
	 * The timestamp is taken once before building the record and passed as the second constructor
	 * argument, after the platform id. The player level comes from the stored record.
	 */
	static public void writeUnlockDrowsLog(long playerId, int drowingId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());

		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		String time = getTime(System.currentTimeMillis());
		String platformUserId = user.getAccount();
		String clientVersion = user.getClientVersion();
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		
		UnlockDrawingsLog log = new UnlockDrawingsLog(platformId, time, gameAppKey, platformUserId, clientVersion,
				channelID, zoneId, player.getUserId(), player.getPlayerId(), drowingId, player.getPlayerLevel());
		 JSONObject.fromObject(log);
	}

	/**
	 * Tolerates a missing session: platform stays 0 and channel, account and client version stay
	 * empty. The record still needs the player to be online and loadable through PlayerProxy.
	 */
	static public void writeDeathLog(long playerId, int deathType,int lose ,int mapId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());

		// Each session-derived field gets its own null check so a missing session yields defaults
		// rather than stopping the write.
		int platformId = 0;
		if (user != null) {
			platformId = Integer.parseInt(user.getPlatform());
		}
		String gameAppKey = "";// 固定写死的
		String channelID = "";
		if (user != null) {
			channelID = user.getChannelId();
		}
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		String time = getTime(System.currentTimeMillis());

		String platformUserId = "";
		if (user != null) {
			platformUserId = user.getAccount();
		}

		String clientVersion = "";
		if (user != null) {
			clientVersion = user.getClientVersion();
		}
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		DeathLog log = new DeathLog(platformId, gameAppKey, platformUserId, clientVersion, channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), deathType,mapId,player.getPlayerLevel(),lose,time);
		 JSONObject.fromObject(log);
	}

	/**
	 * The timestamp is formatted once up front. battleType is turned into its decimal string
	 * because FightLog takes it as a String, while mapId and dunId stay ints.
	 */
	static public void writeFightLog(long playerId, int battleType, int mapId, int dunId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());

		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		String time = getTime(System.currentTimeMillis());
		String platformUserId = user.getAccount();
		String clientVersion = user.getClientVersion();
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		FightLog log = new FightLog(platformId, time, gameAppKey, platformUserId, clientVersion, channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), battleType + "", mapId, dunId,
				player.getPlayerLevel());
		 JSONObject.fromObject(log);
	}

	/**
	 * Records a login with the player's level and gold from the stored record. Physical power is
	 * fixed at 0 and another constructor slot gets a literal 0.
	 */
	static public void writeLoginLog(long playerId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());

		int platformId = Integer.parseInt(user.getPlatform());// 平台号 int
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();// 渠道号
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";// 分区id
		int physicalPower = 0;// 体力值
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();

		LoginLog log = new LoginLog(platformId, gameAppKey, user.getAccount(), user.getClientVersion(), channelID, zoneId,
				player.getPlayerId(), player.getPlayerName(), player.getUserId(), player.getPlayerLevel(), 0,
				physicalPower, player.getGold(), getTime(System.currentTimeMillis()), "ip");

		 JSONObject.fromObject(log);
	}

	/**
	 * Returns without writing if the player is offline or has no session. Besides identity fields,
	 * the record carries character id, level, gold, recharge total, session length and the
	 * formatted enter time.
	 */
	static public void writeLogoutLog(long playerId) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.parseInt(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		String channelID = user.getChannelId();
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		// Session length in whole seconds, taken from the stored enter time in epoch milliseconds.
		// For example, entering at 1,000,000 ms and logging out at 4,600,000 ms gives (4,600,000 -
		// 1,000,000) / 1000 = 3600; integer division drops any partial second.
		int onlineTime= (int) ((System.currentTimeMillis()-playerProxy.getPlayer().getEnterTime())/1000);

		// These stats are logged as fixed zeros and are not read from the player record.
		int physicalPower=0;
		int hungry=0;
		int thirsty=0;
		int brain=0;


		// The current time is formatted twice, once for the record time and once as the logout
		// time, so the two strings can differ if a second boundary passes between the calls.
		LogoutLog log = new LogoutLog(platformId, getTime(System.currentTimeMillis()), gameAppKey, user.getAccount(), user.getClientVersion(), channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), player.getCharacterId(),
				player.getPlayerLevel(), 0, physicalPower,brain,hungry,thirsty, player.getGold(), player.getRechargeTotal(),
				onlineTime, getTime(System.currentTimeMillis()),getTime(player.getEnterTime()),"ip");

		 JSONObject.fromObject(log);
	}

	/**
	 * addOrReduce is the signed amount and reason is passed through unchanged. The gold balance is
	 * read from the stored player after the change has been applied by the caller.
	 */
	static public void writeMoneyLog(long playerId, long addOrReduce, int moneyType, int reason) {
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}
		LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().getUser(op.getUserId());
		if (user == null) {
			return;
		}

		int platformId = Integer.valueOf(user.getPlatform());
		String gameAppKey = "";// 固定写死的
		// The channel stays empty here rather than being read from the session as most records do.
		String channelID = "";
		String zoneId = App.getAllServerConfigs().getAllServer("lobby").getId() + "";
		String time = getTime(System.currentTimeMillis());
		String platformUserId = user.getAccount();
		String clientVersion = user.getClientVersion();
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
	
		// moneyType fills two consecutive constructor arguments.
		MoneyLog log = new MoneyLog(platformId, gameAppKey, platformUserId, clientVersion, channelID, zoneId,
				player.getUserId(), player.getPlayerId(), player.getPlayerName(), moneyType, moneyType,
				addOrReduce, player.getGold(), reason, time);
		 JSONObject.fromObject(log);
	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the JVM default time zone. The long
	 * is boxed and handled by DateFormat.format, which accepts any Number as a millisecond value.
	 * The thread's own formatter instance is used.
	 */
	static public String getTime(long time) {
		return stm.get().format(time);
	}

	public static void testLog() {

		

	}

}
