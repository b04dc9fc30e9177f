/*
 * Holds one player's logout snapshot: identity on the operating platform, the role's stats and
 * money at logout, and how long and from where the session ran. Only the constructor assigns the
 * fields and there are no setters, so a record's values cannot change after it is built; the
 * getters hand them back unchanged.
 */
package Game.ServerCore.logic.log;

/**
 * 登出日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class LogoutLog {
	private int platformId;// 平台ID
	/**
	 * Kept apart from logoutTime and loginTime; all three are free-form strings that the class
	 * neither parses nor checks against each other.
	 */
	private String time;// 当前时间
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	private long userId;// 该角色所属玩家的userId
	private long playerId;// 角色Id
	private String playerName;// 角色名
	private int roleId;// 角色模型Id
	private int level;// 角色等级
	private int vipLevel;// VIP等级
	private int physicalPower;// 体力值
	private int brain;// 精神值
	private int hungry;// 饥饿值
	private int thirsty;// 口渴值
	private long gold;// 金币
	private int rechargeTotal;// 累计充值
	/**
	 * Supplied by the caller rather than derived from loginTime and logoutTime, so a mismatch, say
	 * 600 here against a 20-minute gap between the two times, is stored as is.
	 */
	private int onlineTime;// 本次在线时长（秒）
	private String logoutTime;// 登出时间
	private String loginTime;// 登录时间
	private String ip;// 登录IP

	/**
	 * Twenty-three positional arguments in the field order above. Many neighbours share a type
	 * (logoutTime and loginTime, userId and playerId), so swapping them still compiles and puts
	 * the values in the wrong fields. Here time comes second, not last as in the money and map
	 * records.
	 */
	public LogoutLog(int platformId, String time, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String playerName, int roleId, int level, int vipLevel, int physicalPower, int brain, int hungry, int thirsty, long gold, int rechargeTotal, int onlineTime, String logoutTime, String loginTime, String ip) {
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.roleId = roleId;
		this.level = level;
		this.vipLevel = vipLevel;
		this.physicalPower = physicalPower;
		this.brain = brain;
		this.hungry = hungry;
		this.thirsty = thirsty;
		this.gold = gold;
		this.rechargeTotal = rechargeTotal;
		this.onlineTime = onlineTime;
		this.logoutTime = logoutTime;
		this.loginTime = loginTime;
		this.ip = ip;
	}

	public int getPlatformId() {
		return platformId;
	}

	public String getTime() {
		return time;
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

	public long getUserId() {
		return userId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getRoleId() {
		return roleId;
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

	public int getBrain() {
		return brain;
	}

	public int getHungry() {
		return hungry;
	}

	public int getThirsty() {
		return thirsty;
	}

	public long getGold() {
		return gold;
	}

	public int getRechargeTotal() {
		return rechargeTotal;
	}

	public int getOnlineTime() {
		return onlineTime;
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getIp() {
		return ip;
	}
}
