/*
 * Carries one registration record: platform and channel context, the user id, a time string, and
 * the character's id and name. It is filled either all at once by the ten-argument constructor or
 * field by field with setters after the empty constructor. No value is validated or transformed on
 * the way in.
 */
package Game.ServerCore.logic.log;

/**
 *
 *注册
 */
public class RegisterLog
{
	private int platformId;//平台ID
	private String gameAppKey;//该游戏在联运平台上的唯一主键
	private String platformUserId;//该玩家全平台的唯一主键
	private String clientVersion;//游戏版本
	private String channelID;//渠道ID
	private String zoneId;//游戏大区ID
	private long userId;//该角色所属玩家的userId;
	private String time;//当前时间
	private long playerId;//角色Id
	private String playerName;//角色名

	/**
	 * Strings start null and ids start 0, so a record written before setPlayerId is called reports
	 * character id 0.
	 */
	public RegisterLog() {}

	/**
	 * Time is the eighth argument, placed between the two long ids userId and playerId. Because
	 * both ids are long, swapping them still compiles, so the argument order has to be checked by
	 * hand.
	 */
	public RegisterLog(int platformId, String gameAppKey, String platformUserId,
					   String clientVersion, String channelID, String zoneId, long userId, String time, long playerId, String playerName)
	{
		super();
		this.platformId = platformId;
		this.time= time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
	}

	public String getPlayerName()
	{
		return playerName;
	}

	public void setPlayerName(String playerName)
	{
		this.playerName = playerName;
	}

	public long getPlayerId()
	{
		return playerId;
	}

	public void setPlayerId(long playerId)
	{
		this.playerId = playerId;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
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
}
