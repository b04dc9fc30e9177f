/*
 * Management interface exposing one reload operation that returns a readable report.
 */
package Game.ServerCore.logic.mbean;

public interface ReloadMXBean {
	String reload();
	
}
