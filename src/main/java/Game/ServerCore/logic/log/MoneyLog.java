/*
 * Records one currency change for a role: who, which currency, by how much, the balance after, and
 * the reason and change-type codes. Fields are set once in the constructor and only read back
 * through getters.
 */
package Game.ServerCore.logic.log;

/**
 * 货币变化日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class MoneyLog {
	private int platformId;// 平台ID
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	private long userId;// 该角色所属玩家的userId
	private long playerId;// 角色Id
	private String playerName;// 角色名
	private int type;// 变化类型
	private int moneyType;// 货币类型
	/**
	 * Not checked against afterNum: a change of -50 with an afterNum of 950 is stored exactly as
	 * given, and the class never recomputes one from the other.
	 */
	private long changeNum;// 变化数值（正为增加，负为扣除）
	private long afterNum;// 变化后数值
	private int reason;// 变化原因
	private String time;// 当前时间

	/**
	 * Fifteen positional arguments; the longs changeNum and afterNum and the int codes type,
	 * moneyType and reason sit side by side, so a swapped pair of the same type compiles silently.
	 * Here time is the final argument.
	 */
	public MoneyLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String playerName, int type, int moneyType, long changeNum, long afterNum, int reason, String time) {
		this.platformId = platformId;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.type = type;
		this.moneyType = moneyType;
		this.changeNum = changeNum;
		this.afterNum = afterNum;
		this.reason = reason;
		this.time = time;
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

	public long getUserId() {
		return userId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getType() {
		return type;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public long getChangeNum() {
		return changeNum;
	}

	public long getAfterNum() {
		return afterNum;
	}

	public int getReason() {
		return reason;
	}

	public String getTime() {
		return time;
	}
}
