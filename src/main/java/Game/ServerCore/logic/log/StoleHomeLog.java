/*
 * Carries one record of a character taking items from another character's home: platform and
 * channel context, both characters' ids and names, and a type. It also stores busrl and buId, an
 * item instance id, an item id and count, and a time string. It is built with the
 * eighteen-argument constructor or with the empty constructor and setters, and each value is
 * stored exactly as given.
 */
package Game.ServerCore.logic.log;

public class StoleHomeLog
{
	private int platformId;//平台ID
	private String gameAppKey;//该游戏在联运平台上的唯一主键
	private String platformUserId;//该玩家全平台的唯一主键
	private String clientVersion;//游戏版本
	private String channelID;//渠道ID
	private String zoneId;//游戏大区ID
	private long userId;//该角色所属玩家的userId;
	private long playerId;//角色Id
	private String payerName;//角色名
	private String otherPlayerName;//被偷取角色名
	/**
	 * Identifies the other character and pairs with otherPlayerName. Nothing checks that the id
	 * and the name refer to the same character.
	 */
	private long otherPlayerId;
	private int type;//偷取类型
	private long busrl;//建筑实例Id
	private int buId;//建筑Id
	private long itemSrl;//物品实例Id
	private int itemId;//物品Id
	/**
	 * An int with no lower bound, so a count of 0 or below is kept as given.
	 */
	private int itemNum;//物品数量
	/**
	 * A plain string supplied by the caller and stored unparsed; no format is imposed on it here.
	 */
	private String time;

	/**
	 * Takes otherPlayerName before otherPlayerId, then type, busrl, buId, itemSrl, itemId, itemNum
	 * and time, with long and int arguments interleaved. For example, (…, 7, 12L, 3, 99L, 501, 2,
	 * "t") stores type 7, busrl 12, buId 3, itemSrl 99, itemId 501 and itemNum 2.
	 */
	public StoleHomeLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String payerName, String otherPlayerName, long otherPlayerId, int type, long busrl, int buId, long itemSrl, int itemId, int itemNum, String time)
	{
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
		this.otherPlayerId = otherPlayerId;
		this.otherPlayerName = otherPlayerName;
		this.type = type;
		this.busrl = busrl;
		this.buId = buId;
		this.itemSrl = itemSrl;
		this.itemId = itemId;
		this.itemNum = itemNum;
		this.time = time;
	}

	/**
	 * Leaves strings null and numbers 0, so any item count or id never set reads as 0.
	 */
	public StoleHomeLog() {}

	public int getPlatformId()
	{
		return platformId;
	}

	public void setPlatformId(int platformId)
	{
		this.platformId = platformId;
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

	public String getPayerName()
	{
		return payerName;
	}

	public void setPayerName(String payerName)
	{
		this.payerName = payerName;
	}

	public String getOtherPlayerName()
	{
		return otherPlayerName;
	}

	public void setOtherPlayerName(String otherPlayerName)
	{
		this.otherPlayerName = otherPlayerName;
	}

	public long getOtherPlayerId()
	{
		return otherPlayerId;
	}

	public void setOtherPlayerId(long otherPlayerId)
	{
		this.otherPlayerId = otherPlayerId;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public long getBusrl()
	{
		return busrl;
	}

	public void setBusrl(long busrl)
	{
		this.busrl = busrl;
	}

	public int getBuId()
	{
		return buId;
	}

	public void setBuId(int buId)
	{
		this.buId = buId;
	}

	public long getItemSrl()
	{
		return itemSrl;
	}

	public void setItemSrl(long itemSrl)
	{
		this.itemSrl = itemSrl;
	}

	public int getItemId()
	{
		return itemId;
	}

	public void setItemId(int itemId)
	{
		this.itemId = itemId;
	}

	public int getItemNum()
	{
		return itemNum;
	}

	public void setItemNum(int itemNum)
	{
		this.itemNum = itemNum;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
}
