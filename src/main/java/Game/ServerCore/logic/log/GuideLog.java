/*
 * Holds one tutorial-step record for a player, moving from lastGuide to currGuide. It carries the
 * same platform and account identifiers as the other log records. There are no setters, so the
 * getters return exactly what the constructor received.
 */
package Game.ServerCore.logic.log;

/**
 * 新手引导日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class GuideLog {
	private int platformId;// 平台ID
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	private long userId;// 该角色所属玩家的userId
	/**
	 * time is kept as the caller's text; nothing here parses or checks it.
	 */
	private String time;// 当前时间
	private long playerId;// 角色Id
	private String playerName;// 角色名
	/**
	 * lastGuide and currGuide are opaque strings; nothing checks that they differ or follow any
	 * order.
	 */
	private String lastGuide;// 上一步引导
	private String currGuide;// 当前引导

	/**
	 * Arguments run in field order, with time between userId and playerId. lastGuide and currGuide
	 * are adjacent Strings, so swapping them compiles and silently records the step backwards.
	 */
	public GuideLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, String time, long playerId, String playerName, String lastGuide, String currGuide) {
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
		this.lastGuide = lastGuide;
		this.currGuide = currGuide;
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

	public String getLastGuide() {
		return lastGuide;
	}

	public String getCurrGuide() {
		return currGuide;
	}
}
