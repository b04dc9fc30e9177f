/*
 * Plain bean for a recharge order from a payment platform. It carries both the game's order id and
 * the platform's own id, and FinishRechargeOrder copies it field by field.
 */
package Game.AuanyServer.handler;

// 平台充值订单
public class PlatformRechargeOrder {
	private String orderId;// 订单号
	private String PlatformOrderId; // 第三方平台订单号
	private long playerId; // 玩家id
	private int payForId;// 充值项
	private int rechargeVlue; // 充值价格
	private int rebate;// 返利
	private int serverId;// 服务器
	private long time;// 充值时间

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPlatformOrderId() {
		return PlatformOrderId;
	}

	/**
	 * Assigns without this because the field name differs from the parameter only in the case of
	 * its first letter.
	 */
	public void setPlatformOrderId(String platformOrderId) {
		PlatformOrderId = platformOrderId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public int getPayForId() {
		return payForId;
	}

	public void setPayForId(int payForId) {
		this.payForId = payForId;
	}

	public int getRechargeVlue() {
		return rechargeVlue;
	}

	public void setRechargeVlue(int rechargeVlue) {
		this.rechargeVlue = rechargeVlue;
	}

	public int getRebate() {
		return rebate;
	}

	public void setRebate(int rebate) {
		this.rebate = rebate;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
