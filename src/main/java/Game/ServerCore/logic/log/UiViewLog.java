/*
 * Carries one record of a character entering a UI view: platform and channel context, the user and
 * character identity, an entry type, the view id, a time string and the character's level. It is
 * filled through the thirteen-argument constructor or the empty constructor plus setters. Nothing
 * is derived or validated on the way in.
 */
package Game.ServerCore.logic.log;

/**
 *描述:进入界面
 **/
public class UiViewLog
{
	private int platformId;//平台ID
	private String time;//当前时间
	private String gameAppKey;//该游戏在联运平台上的唯一主键
	private String platformUserId;//该玩家全平台的唯一主键
	private String clientVersion;//游戏版本
	private String channelID;//渠道ID
	private String zoneId;//游戏大区ID
	private long userId;//该角色所属玩家的userId;
	private long playerId;//角色Id
	private String playerName;//角色名
	/**
	 * An int with no fixed range in this class; any value the caller sets is kept.
	 */
	private int  type;//进入类型
	private int uiViewId;//进入界面Id
	private int level;//角色等级

	/**
	 * All strings are null and all numbers 0 until set. A view id of 0 therefore cannot be told
	 * apart from one never set.
	 */
	public UiViewLog() {}

	public int getPlatformId()
	{
		return platformId;
	}

	public void setPlatformId(int platformId)
	{
		this.platformId = platformId;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getGameAppKey()
	{
		return gameAppKey;
	}

	public void setGameAppKey(String gameAppKey)
	{
		this.gameAppKey = gameAppKey;
	}

	public String getPlatformUserId()
	{
		return platformUserId;
	}

	public void setPlatformUserId(String platformUserId)
	{
		this.platformUserId = platformUserId;
	}

	public String getClientVersion()
	{
		return clientVersion;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	public String getChannelID()
	{
		return channelID;
	}

	public void setChannelID(String channelID)
	{
		this.channelID = channelID;
	}

	public String getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(String zoneId)
	{
		this.zoneId = zoneId;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public long getPlayerId()
	{
		return playerId;
	}

	public void setPlayerId(long playerId)
	{
		this.playerId = playerId;
	}

	public String getPlayerName()
	{
		return playerName;
	}

	public void setPlayerName(String playerName)
	{
		this.playerName = playerName;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getUiViewId()
	{
		return uiViewId;
	}

	public void setUiViewId(int uiViewId)
	{
		this.uiViewId = uiViewId;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * Uses the same argument layout as NpcExchangeLog: time is twelfth, after type and uiViewId,
	 * and level is last. Passing (…, 1, 42, "t", 15) stores type 1, view 42, time "t" and level
	 * 15.
	 */
	public UiViewLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String playerName, int type, int uiViewId, String time, int level)
	{
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.type = type;
		this.uiViewId = uiViewId;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.level = level;
	}
}
