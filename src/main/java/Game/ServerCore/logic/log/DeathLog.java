/*
 * Plain record of one player death. It holds the platform, client and server ids, the player, the
 * death type, the map and level at death, the amount deducted, and a time string. It has no logic
 * and is filled through the full constructor or the setters.
 */
package Game.ServerCore.logic.log;

/**
 * 死亡日志
 * 
 * 
 */
public class DeathLog {
	
	private int platformId;// 平台ID
	private String gameAppKey;// 游戏ID
	private String platformUserId;// 用户平台id
	private String clientVersion;// 客户端版本
	private String channelID;// 渠道（活动）号
	private String zoneId;// 服务器标识
	private long userId;// 角色的userid（注册ID）
	private long playerId;// 人物ID
	/**
	 * Accessed as getPayerName and setPayerName; the constructor's playerName argument is stored
	 * here.
	 */
	private String payerName; 
	private int deathType;// 死亡类型
	private int mapId;//死亡地图
	private int level;//死亡时等级
	/**
	 * Nothing checks its range; any int, including zero or negative, is stored as given.
	 */
	private int lose;//死亡扣除数值
	/**
	 * Stored as a plain string, so its format is whatever the caller passes.
	 */
	private String time;

	/**
	 * Leaves all fields at 0 or null until the setters run.
	 */
	public DeathLog() {
		
	}

	/**
	 * Parameters follow the field order, with time last, and playerName fills payerName. For
	 * example, deathType 3, mapId 1001, level 40 and lose 200 store those four ints unchanged.
	 */
	public DeathLog(int platformId, String gameAppKey,
			String platformUserId, String clientVersion, String channelID,
			String zoneId, long userId, long playerId, String playerName, int deathType,
			int mapId,int level ,int lose,String time) {
		super();
		this.platformId = platformId;
		this.time = time;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.deathType = deathType;
		this.userId = userId;
		this.playerId = playerId;
		this.payerName = playerName;
		this.mapId = mapId;
		this.level = level;
		this.lose = lose;
	}
	public int getLose() {
		return lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMapId() {
		return mapId;
	}

	public void setMapId(int mapId) {
		this.mapId = mapId;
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

	public int getDeathType() {
		return deathType;
	}

	public void setDeathType(int deathType) {
		this.deathType = deathType;
	}
	
	
}
