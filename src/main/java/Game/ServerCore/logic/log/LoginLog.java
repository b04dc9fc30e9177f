/*
 * Holds one login snapshot for a player: level, VIP level, physicalPower, gold and the login IP.
 * It carries the same platform and account identifiers as the other log records. There are no
 * setters, so the getters return exactly what the constructor received.
 */
package Game.ServerCore.logic.log;

/**
 * 登录日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class LoginLog {
	private int platformId;// 平台ID
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	/**
	 * Here playerId and playerName come before userId, unlike the other log records, so argument
	 * lists cannot be copied across from them unchanged.
	 */
	private long playerId;// 角色Id
	private String playerName;// 角色名
	private long userId;// 该角色所属玩家的userId
	private int level;// 角色等级
	private int vipLevel;// VIP等级
	private int physicalPower;// 体力值
	/**
	 * gold is a long, while the other counters are ints.
	 */
	private long gold;// 金币
	private String time;// 当前时间
	/**
	 * ip is stored as text with no format check.
	 */
	private String ip;// 登录IP

	/**
	 * Arguments run in field order, with time and ip last. level, vipLevel and physicalPower are
	 * three ints in a row, so a swap among them compiles without error.
	 */
	public LoginLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long playerId, String playerName, long userId, int level, int vipLevel, int physicalPower, long gold, String time, String ip) {
		this.platformId = platformId;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.userId = userId;
		this.level = level;
		this.vipLevel = vipLevel;
		this.physicalPower = physicalPower;
		this.gold = gold;
		this.time = time;
		this.ip = ip;
	}

	public int getPlatformId() {
		return platformId;
	}

	public String getGameAppKey() {
		return gameAppKey;
	}

	public String getPlatformUserId() {
		return platformUserId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getZoneId() {
		return zoneId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public long getUserId() {
		return userId;
	}

	public int getLevel() {
		return level;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getPhysicalPower() {
		return physicalPower;
	}

	public long getGold() {
		return gold;
	}

	public String getTime() {
		return time;
	}

	public String getIp() {
		return ip;
	}
}
