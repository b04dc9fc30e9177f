/*
 * Plain record of one dungeon fight. It holds the platform, client and server, the player, a
 * battle type string, the main and sub dungeon ids, a level and a time string. It has no logic and
 * is filled through the full constructor or the setters.
 */
package Game.ServerCore.logic.log;

/**
 * 副本日志
 * 
 * 
 */
public class FightLog {

	private int platformId;// 平台ID
	private String gameAppKey;// 游戏ID
	private String platformUserId;// 用户平台id
	private String clientVersion;// 客户端版本
	private String channelID;// 渠道（活动）号
	private String zoneId;// 服务器标识
	private long userId;// 角色的userid（注册ID）
	private long playerId;// 人物ID
	private String playerName;//人物名字
	/**
	 * A String here, unlike the int type codes in the other log records, so any text is accepted.
	 */
	private String battleType;// 战斗类型
	private int mainId;// 副本主id
	/**
	 * Neither id is checked against the other or against any table here.
	 */
	private int secondaryId;// 副本子id
	private int level;// 等级
	private String time;// log时间

	/**
	 * Leaves all fields at 0 or null until setters run.
	 */
	public FightLog() {
	}

	/**
	 * Takes time second, right after platformId, although the field is declared last. Because time
	 * and the next five parameters are all Strings, a call written in field order still compiles
	 * but shifts every one of them into the wrong field.
	 */
	public FightLog(int platformId, String time, String gameAppKey,
			String platformUserId, String clientVersion, String channelID,
			String zoneId, long userId, long playerId, String playerName, String battleType, 
			int mainId, int secondaryId, int level) {
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.battleType = battleType;
		this.mainId = mainId;
		this.secondaryId = secondaryId;
		this.level = level;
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

	public String getBattleType() {
		return battleType;
	}

	public void setBattleType(String battleType) {
		this.battleType = battleType;
	}

	public int getMainId() {
		return mainId;
	}

	public void setMainId(int mainId) {
		this.mainId = mainId;
	}

	public int getSecondaryId() {
		return secondaryId;
	}

	public void setSecondaryId(int secondaryId) {
		this.secondaryId = secondaryId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
