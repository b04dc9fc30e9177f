/*
 * Holds one item change for a player: which item (itemId), how many (itemNum) and the operation
 * type. It carries the same platform and account identifiers as the other log records. The getters
 * return exactly what the constructor received.
 */
package Game.ServerCore.logic.log;

/**
 * 道具日志
 *
 * Every field is stored as passed; the record is turned to JSON through its getters.
 */
public class ItemLog {
	private int platformId;// 平台ID
	private String gameAppKey;// 该游戏在联运平台上的唯一主键
	private String platformUserId;// 该玩家全平台的唯一主键
	private String clientVersion;// 游戏版本
	private String channelID;// 渠道ID
	private String zoneId;// 游戏大区ID
	private long userId;// 该角色所属玩家的userId
	private long playerId;// 角色Id
	private String playerName;// 角色名
	/**
	 * type is an opaque int whose values are decided by callers.
	 */
	private int type;// 操作类型
	private int itemId;// 道具ID
	/**
	 * itemNum is stored as given, with no check of its sign or size.
	 */
	private int itemNum;// 数量
	private String time;// 当前时间

	/**
	 * Arguments run in field order, with time last. type, itemId and itemNum are three ints in a
	 * row, so the compiler cannot catch a swap among them; callers must keep this order.
	 */
	public ItemLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String playerName, int type, int itemId, int itemNum, String time) {
		this.platformId = platformId;
		this.gameAppKey = gameAppKey;
		this.platformUserId = platformUserId;
		this.clientVersion = clientVersion;
		this.channelID = channelID;
		this.zoneId = zoneId;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.type = type;
		this.itemId = itemId;
		this.itemNum = itemNum;
		this.time = time;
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

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getType() {
		return type;
	}

	public int getItemId() {
		return itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public String getTime() {
		return time;
	}
}
