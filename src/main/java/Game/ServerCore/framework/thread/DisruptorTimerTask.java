/*
 * Base for repeating jobs whose tick comes from the shared scheduler but whose body, onTime, runs
 * on the owning processor's thread. The scheduler calls run, which counts down and queues the task
 * into the processor bound by putTimerTask, and that processor later calls execute. The isExecute
 * flag is shared between these two threads. A tick is skipped while the previous one is still
 * waiting in the queue.
 */
package Game.ServerCore.framework.thread;

import Game.ServerCore.framework.handler.IHandler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DisruptorTimerTask implements ITimerTask{
	
	protected long intervalMill;
	protected long initDelay;
	/**
	 * A value of -1 means repeat until cancelled; otherwise it is the number of runs left.
	 */
	private int count=-1;
	private ScheduledFuture<?> future;
	private DisruptorSingleProcessor disruptorThread;
	private AtomicBoolean isExecute=new AtomicBoolean(true);
	
	public DisruptorTimerTask(long intervalMill) {
		this.intervalMill=intervalMill;
		this.initDelay=intervalMill;
	}
	
	public DisruptorTimerTask(long delayMill,long intervalMill) {
		this.intervalMill=intervalMill;
		this.initDelay=delayMill;
	}
	
	public DisruptorTimerTask(long initDelay,long intervalMill,int count) {
		this.intervalMill=intervalMill;
		this.initDelay=initDelay;
		//非正数按执行一次处理
		this.count=count>0?count:1;
	}
	
	//计时器线程本身
	@Override
	public void run() {
		//间隔执行如果线程执行不完是会重叠的
		if (!isExecute.get()) return;
		try {
			// For example, with count 3 the ticks leave 2, 1, then 0; the third tick cancels the
			// future but still queues its run, so onTime runs three times.
			if (count!=-1) {
				count--;
				if (count<1) {
					over();
				}
			}
			// Cleared before queuing, so further ticks are dropped until execute sets it back.
			isExecute.set(false);
			disruptorThread.put(this);
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels without interrupting, so a run already under way finishes; it does nothing before
	 * scheduling, while future is still null.
	 */
	public void over(){
		//停止定时器
		if (future!=null&&!future.isCancelled()) 
			future.cancel(false);
	}
	
	@Override
	public long getIntervalMill() {
		return intervalMill;
	}
	
	public void setIntervalMill(long intervalMill) {
		this.intervalMill = intervalMill;
	}
	

	public void setInitDelay(long initDelay) {
		this.initDelay = initDelay;
	}

	public int getCount() {
		return count;
	}

	public ScheduledFuture<?> getFuture() {
		return future;
	}

	@Override
	public void setFuture(ScheduledFuture<?> future) {
		this.future=future;
	}

	public DisruptorSingleProcessor getDisruptorThread() {
		return disruptorThread;
	}

	public void setDisruptorThread(DisruptorSingleProcessor disruptorThread) {
		this.disruptorThread = disruptorThread;
	}
	
	//异步执行线程内的逻辑
	@Override
	public void execute() {
		// Re-enabled before onTime, so the next tick can queue again even while this body is still
		// running.
		isExecute.set(true);
		onTime();
	}
	
	protected abstract void onTime();

	@Override
	public boolean isOver() {
		return future.isCancelled();
	}
	
	public long getInitDelay() {
		return initDelay;
	}
	
	@Override
	public IHandler getHandler() {
		return null;
	}
	
}
