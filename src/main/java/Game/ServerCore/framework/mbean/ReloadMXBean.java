/*
 * The MXBean suffix lets JMX expose reload() as a management operation that returns text.
 */
package Game.ServerCore.framework.mbean;

public interface ReloadMXBean {
	public String reload();
}
