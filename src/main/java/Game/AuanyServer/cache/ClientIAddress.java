/*
 * Mutable per-IP throttling record holding the address, the time of its latest accepted request
 * and the length of its current run of closely spaced requests.
 */
package Game.AuanyServer.cache;

public class ClientIAddress {
	
	/**地址*/
	private String ip;
	/**最近请求时间*/
	private long lastRequestTime;
	/**持续访问次数*/
	private long continueTimes;
	
	public ClientIAddress(){}
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public long getLastRequestTime() {
		return lastRequestTime;
	}
	public void setLastRequestTime(long lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}
	public long getContinueTimes() {
		return continueTimes;
	}
	public void setContinueTimes(long continueTimes) {
		this.continueTimes = continueTimes;
	}
	

}
