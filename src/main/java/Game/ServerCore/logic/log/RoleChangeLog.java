/*
 * Carries one record of a character's role data: platform and channel context, the user and
 * character ids, a role id and name, a time string and the level. It is built either with the
 * twelve-argument constructor or with the empty constructor plus setters. Values are stored
 * unchanged and never checked.
 */
package Game.ServerCore.logic.log;

public class RoleChangeLog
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
	/**
	 * An int kept alongside the long playerId. The two are set independently, and nothing here
	 * ties one to the other.
	 */
	private int roleId;//角色Id
	private String roleName;//角色名
	/**
	 * Stored as given; a level never set after the empty constructor reads as 0.
	 */
	private int level;//角色等级

	public RoleChangeLog() {}

	/**
	 * Time is the second argument here, right after platformId, whereas most of the other log
	 * records take it near the end. After the context strings the order runs userId, playerId,
	 * roleId, roleName, level, so the long ids and the int roleId must not be shuffled.
	 */
	public RoleChangeLog(int platformId, String time, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, int roleId, String roleName, int level)
	{
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.roleId = roleId;
		this.userId = userId;
		this.playerId = playerId;
		this.roleName = roleName;
		this.level = level;
	}

	public int getRoleId()
	{
		return roleId;
	}

	public void setRoleId(int roleId)
	{
		this.roleId = roleId;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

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
}
