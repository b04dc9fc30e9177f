/*
 * Carries one drawing unlock record: platform and channel context, the user and character ids, the
 * drawing id, a time string and the character's level. It is filled through the eleven-argument
 * constructor or the empty constructor plus setters. Every value is stored unchanged.
 */
package Game.ServerCore.logic.log;

/**
 *描述:解锁图纸
 **/
public class UnlockDrawingsLog
{
	private int platformId;//平台ID
	private String gameAppKey;//该游戏在联运平台上的唯一主键
	private String platformUserId;//该玩家全平台的唯一主键
	private String clientVersion;//游戏版本
	private String channelID;//渠道ID
	private String zoneId;//游戏大区ID
	private long userId;//该角色所属玩家的userId;
	private long playerId;//角色Id
	/**
	 * Stored as given with no range check. A record from the empty constructor reports 0 until
	 * setDrawingId is called.
	 */
	private int drawingId;//图纸id
	private String time;//时间
	private int level;//角色等级

	/**
	 * Like RoleChangeLog, this takes time second, right after platformId, then the context
	 * strings, userId, playerId, drawingId and level. The trailing ints drawingId and level swap
	 * silently; (…, 8, 30) stores drawing 8 at level 30.
	 */
	public UnlockDrawingsLog(int platformId, String time, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, int drawingId, int level)
	{
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.drawingId = drawingId;
		this.userId = userId;
		this.playerId = playerId;
		this.level = level;
	}

	/**
	 * Leaves every field at null or 0, so setters must be called for each value a record needs.
	 */
	public UnlockDrawingsLog() {}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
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

	public int getDrawingId()
	{
		return drawingId;
	}

	public void setDrawingId(int drawingId)
	{
		this.drawingId = drawingId;
	}
}
