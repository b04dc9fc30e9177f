/*
 * Carries one recharge record: platform and channel context, the user and character ids, the payer
 * name, the amount of this payment, the purchased item id, a running total and two order numbers,
 * one internal and one from the platform. Every value is set as given, either by the
 * fifteen-argument constructor or by setters after the empty constructor. The class computes
 * nothing, so keeping rechargeValueAll consistent with rechargeValue is left to the caller.
 */
package Game.ServerCore.logic.log;

/**
 *描述:充值
 **/
public class RechargeLog
{
	private int platformId;//平台ID
	private String gameAppKey;//该游戏在联运平台上的唯一主键
	private String platformUserId;//该玩家全平台的唯一主键
	private String clientVersion;//游戏版本
	private String channelID;//渠道ID
	private String zoneId;//游戏大区ID
	private long userId;//该角色所属玩家的userId;
	private long playerId;//角色Id
	private String payerName;//充值人名
	/**
	 * Amount of this single payment as an int; any value is accepted, including zero or a negative
	 * number.
	 */
	private int rechargeValue;//充值值
	private int payForId;//购买项Id
	/**
	 * Running total held apart from rechargeValue, and nothing here adds the two. The caller must
	 * pass the already accumulated figure: a previous total of 300 plus a payment of 60 must
	 * arrive as 360.
	 */
	private int rechargeValueAll;//累计充值值
	private String orderId;			//对应充值单号
	/**
	 * Stored separately from orderId. Either field stays null when the record comes from the empty
	 * constructor and its setter is never called.
	 */
	private String platformOrderId;	//平台方订单号
	private String time;//当前时间

	public RechargeLog() {}

	/**
	 * The twelfth argument is named rechargeAll but is stored in rechargeValueAll. It sits after
	 * rechargeValue and payForId, so those three adjacent ints can be swapped without a compile
	 * error.
	 */
	public RechargeLog(int platformId, String gameAppKey, String platformUserId, String clientVersion, String channelID, String zoneId, long userId, long playerId, String payerName, int rechargeValue, int payForId, int rechargeAll, String orderId, String platformOrderId, String time)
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
		this.rechargeValue = rechargeValue;
		this.payForId = payForId;
		this.rechargeValueAll = rechargeAll;
		this.orderId = orderId;
		this.platformOrderId = platformOrderId;
		this.time = time;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getPlatformOrderId()
	{
		return platformOrderId;
	}

	public void setPlatformOrderId(String platformOrderId)
	{
		this.platformOrderId = platformOrderId;
	}

	public int getPayForId()
	{
		return payForId;
	}

	public void setPayForId(int payForId)
	{
		this.payForId = payForId;
	}

	public int getRechargeValueAll()
	{
		return rechargeValueAll;
	}

	public void setRechargeValueAll(int rechargeValueAll)
	{
		this.rechargeValueAll = rechargeValueAll;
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

	public int getRechargeValue()
	{
		return rechargeValue;
	}

	public void setRechargeValue(int rechargeValue)
	{
		this.rechargeValue = rechargeValue;
	}
}
