/*
 * A task that a scheduler can also run periodically, keeping its future so it can tell when it has
 * been cancelled.
 */
package Game.ServerCore.framework.thread;

import java.util.concurrent.ScheduledFuture;

public interface ITimerTask extends Runnable ,ITask{
	
	public void setFuture(ScheduledFuture<?> future);
	
	public boolean isOver();
	
	public long getIntervalMill();
}
