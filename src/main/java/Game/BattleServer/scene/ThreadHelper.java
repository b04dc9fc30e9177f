/*
 * A named thread that is made a daemon in its constructor, so it never keeps the JVM alive.
 */
package Game.BattleServer.scene;

public class ThreadHelper extends Thread {
	public ThreadHelper(String threadName) {
		super(threadName);
		
		super.setDaemon(true);
	}
}
