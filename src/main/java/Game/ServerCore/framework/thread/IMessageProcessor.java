/*
 * Contract for a task processor: start it before use, put tasks or schedule timers, then stop it.
 */
package Game.ServerCore.framework.thread;

import java.util.concurrent.ScheduledFuture;

public interface IMessageProcessor{

	public void start();

	public void stop();
	
	public void put(ITask runnable);
	
	public ScheduledFuture<?> putTimerTask(ITimerTask timerTask);
	
	public boolean isFull();
	
	public String getThreadName();
}
