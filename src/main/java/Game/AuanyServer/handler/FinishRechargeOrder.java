/*
 * Recharge-order record with the same fields as PlatformRechargeOrder. The copy constructor takes
 * each field from such an order, and the no-arg constructor plus setters let it be filled field by
 * field.
 */
package Game.AuanyServer.handler;

public class FinishRechargeOrder {
	
	private String orderId;
	
	/**
	 * The field name starts with an uppercase letter, so setPlatformOrderId assigns it without
	 * this.
	 */
	private String PlatformOrderId;
	
	private long playerId;

	private int payForId;
	
	/**
	 * Recharge price as an int, matching the same-named field of PlatformRechargeOrder.
	 */
	private int rechargeVlue;
	
	private int rebate;
	
	private long time;
	
	private int serverId;
	
	public FinishRechargeOrder(){
		
	}
	
	/**
	 * Copies the value of every field. A source order with unset fields yields nulls for the two
	 * ids and zeros elsewhere.
	 */
	public FinishRechargeOrder(PlatformRechargeOrder order){
		this.orderId=order.getOrderId();
		this.PlatformOrderId=order.getPlatformOrderId();
		this.playerId=order.getPlayerId();
		this.payForId=order.getPayForId();
		this.rechargeVlue=order.getRechargeVlue();
		this.rebate=order.getRebate();
		this.time=order.getTime();
		this.serverId=order.getServerId();
	}
	
	
	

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
