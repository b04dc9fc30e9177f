/*
 * Records one guild action taken by a role, together with the role's level, the guild's id and
 * name, and the role's position in it. Everything is assigned in the constructor and returned
 * unchanged by the getters.
 */
package Game.ServerCore.logic.log;

/**
 * 玩家公会日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class PlayerGuildog {
	private int platformId;// 平台ID
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	private long userId;// 该角色所属玩家的userId
	private String time;// 当前时间
	private long playerId;// 角色Id
	private String playerName;// 角色名
	private int level;// 角色等级
	private long genId;// 军团（家族）id
	private String genName;// 军团（家族）名字
	/**
	 * Passed in as given; the class keeps no link between position and the operation type recorded
	 * beside it.
	 */
	private int position;// 军团职位
	private int type;// 操作类型

	/**
	 * Fifteen positional arguments; unlike the other log records, time sits eighth, between userId
	 * and playerId, so call sites copied from another record would put values in the wrong slots
	 * wherever the types happen to match.
	 */
	public PlayerGuildog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, String time, long playerId, String playerName, int level, long genId, String genName, int position, int type) {
		this.platformId = platformId;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.time = time;
		this.playerId = playerId;
		this.playerName = playerName;
		this.level = level;
		this.genId = genId;
		this.genName = genName;
		this.position = position;
		this.type = type;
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

	public String getTime() {
		return time;
	}

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getLevel() {
		return level;
	}

	public long getGenId() {
		return genId;
	}

	public String getGenName() {
		return genName;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}
}
