/*
 * Carries one shop item exchange record: platform and channel context, the user and character
 * identity, an exchange type, the item id, a currency type, a platform order number for the
 * payment, a time string and the character's level. Values arrive through the fifteen-argument
 * constructor or through setters after the empty constructor. They are stored without checks.
 */
package Game.ServerCore.logic.log;

/**
 *
 *描述:商城道具兑换
 **/
public class ShopItemLog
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
	private int  type;//兑换类型
	private int shopItemId;//道具Id
	/**
	 * The field, getter, setter and constructor parameter are all spelled currencyTpe. Any code
	 * that looks members up by name must use this exact spelling.
	 */
	private int currencyTpe;//货币类型
	/**
	 * Can remain null, for instance when the record is built through the empty constructor and
	 * setRechargeOrderId is never called.
	 */
	private String rechargeOrderId;//消费平台订单号
	private int level;//角色等级

	/**
	 * All fields start at null or 0. Callers using this path must set each field they need, since
	 * nothing enforces a complete record.
	 */
	public ShopItemLog() {}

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

	public int getShopItemId()
	{
		return shopItemId;
	}

	public void setShopItemId(int shopItemId)
	{
		this.shopItemId = shopItemId;
	}

	public int getCurrencyTpe()
	{
		return currencyTpe;
	}

	public void setCurrencyTpe(int currencyTpe)
	{
		this.currencyTpe = currencyTpe;
	}

	public String getRechargeOrderId()
	{
		return rechargeOrderId;
	}

	public void setRechargeOrderId(String rechargeOrderId)
	{
		this.rechargeOrderId = rechargeOrderId;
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
	 * Parameter order differs from field order: time is fourteenth, after rechargeOrderId, and
	 * level is last. Type, shopItemId and currencyTpe are three adjacent ints, so passing (…, 2,
	 * 1001, 1, …) stores type 2, item 1001 and currency 1. Any swap among them compiles silently.
	 */
	public ShopItemLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String playerName, int type, int shopItemId, int currencyTpe, String rechargeOrderId, String time, int level)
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
		this.shopItemId = shopItemId;
		this.currencyTpe = currencyTpe;
		this.userId = userId;
		this.playerId = playerId;
		this.playerName = playerName;
		this.rechargeOrderId = rechargeOrderId;
		this.level = level;
	}
}
