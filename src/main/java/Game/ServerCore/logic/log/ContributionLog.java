/*
 * Plain record of one donation to a family (legion). It holds the platform, client and server the
 * donation came from, the player, the donation type and value, and the family's total afterwards.
 * It has no logic and is filled either by the full constructor or by the no-arg constructor plus
 * setters.
 */
package Game.ServerCore.logic.log;

/**
 * 家族（军团）捐献日志
 * 
 * 
 */
public class ContributionLog {
	private int platformId;// 平台ID
	private String time;// log时间
	private String gameAppKey;// 游戏ID
	private String platformUserId;// 用户平台id
	private String clientVersion;// 客户端版本
	private String channelID;// 渠道（活动）号
	private String zoneId;// 服务器标识
	private long userId;// 角色的userid（注册ID）
	private long playerId;// 人物ID
	private String playerName;
	/**
	 * Type codes are defined by whoever fills the record; any int is accepted.
	 */
	private int type;// 捐献类型
	private int gentesContributeValue;// 捐献值
	/**
	 * Holds the family total after this donation, so a reader does not have to add up earlier
	 * entries.
	 */
	private int afterGentesContributeValue;// 捐献后家族（军团）捐献
	/**
	 * Family name, set next to the contribution figures; the full constructor takes it as its last
	 * argument.
	 */
	private String genName;

	public String getGenName() {
		return genName;
	}

	public void setGenName(String genName) {
		this.genName = genName;
	}

	public int getAfterGentesContributeValue() {
		return afterGentesContributeValue;
	}

	public void setAfterGentesContributeValue(int afterGentesContributeValue) {
		this.afterGentesContributeValue = afterGentesContributeValue;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGameAppKey() {
		return gameAppKey;
	}

	public void setGameAppKey(String gameAppKey) {
		this.gameAppKey = gameAppKey;
	}

	public String getPlatformUserId() {
		return platformUserId;
	}

	public void setPlatformUserId(String platformUserId) {
		this.platformUserId = platformUserId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(long playerId) {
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGentesContributeValue() {
		return gentesContributeValue;
	}

	public void setGentesContributeValue(int gentesContributeValue) {
		this.gentesContributeValue = gentesContributeValue;
	}

	/**
	 * Leaves every field at 0 or null until the setters fill it.
	 */
	public ContributionLog() {
	}

	/**
	 * Parameter order differs from field order: time comes after afterGentesContributeValue, just
	 * before genName. Since both are Strings, swapping them still compiles but fills the wrong
	 * fields. For example, type 2, gentesContributeValue 50 and afterGentesContributeValue 300
	 * record a donation of 50 that leaves the family at 300.
	 */
	public ContributionLog(int platformId, String gameAppKey,
			String platformUserId, String clientVersion, String channelID,
			String zoneId, long userId, long playerId, String playerName, int type,
			int gentesContributeValue, int afterGentesContributeValue, 
			String time, String genName) {
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.type = type;
		this.gentesContributeValue = gentesContributeValue;
		this.afterGentesContributeValue = afterGentesContributeValue;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.genName = genName;
	}

}
