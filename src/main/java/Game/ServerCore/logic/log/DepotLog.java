/*
 * Plain record of one bag (inventory) operation. It holds who did it, on which platform, client
 * and server, the operation type, the item id and count, and a time string. It has no logic and is
 * filled through the full constructor or the setters.
 */
package Game.ServerCore.logic.log;

/**
 * 包裹日志
 * 
 * 
 */
public class DepotLog {
	private int platformId;// 平台ID
	private String gameAppKey;// 游戏ID
	private String platformUserId;// 用户平台id
	private String clientVersion;// 客户端版本
	private String channelID;// 渠道（活动）号
	private String zoneId;// 服务器标识
	private long userId;// 角色的userid（注册ID）
	private long playerId;// 人物ID
	private String payerName; // 人物名字
	/**
	 * Only callers give meaning to these codes; any int is accepted.
	 */
	private int type;// 操作类型
	private int itemId;// 道具ID
	/**
	 * Stored as given; whether removals use negative counts is up to the caller.
	 */
	private int itemNum;// 数量
	private String time;// log时间

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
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

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Leaves every field at 0 or null for filling through setters.
	 */
	public DepotLog() {
	}

	/**
	 * Parameters match the field declaration order exactly, ending with time, unlike FightLog,
	 * which takes time second. For example, type 1, itemId 2001 and itemNum 5 record five of item
	 * 2001 for that operation.
	 */
	public DepotLog(int platformId, String gameAppKey, String platformUserId,
			String clientVersion, String channelID, String zoneId, long userId,
			long playerId, String payerName, int type, int itemId,
			int itemNum, String time) {
		super();
		this.platformId = platformId;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.playerId = playerId;
		this.payerName = payerName;
		this.type = type;
		this.itemId = itemId;
		this.itemNum = itemNum;
		this.time = time;
	}

}
