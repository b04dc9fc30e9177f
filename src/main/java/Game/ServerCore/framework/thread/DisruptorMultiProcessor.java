/*
 * Spreads tasks over a fixed group of single-threaded processors that share one thread group.
 * Nothing exists until start builds and starts each child, named after the group plus its index.
 * put and putTimerTask then pick children round-robin from one shared counter. Each task or timer
 * is bound to one child thread, but successive ones rotate.
 */
package Game.ServerCore.framework.thread;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

//多个单线程处理器组成的处理器，任务轮询分派
public class DisruptorMultiProcessor implements IMessageProcessor {
	
	private DisruptorSingleProcessor[]processArray;
	private int threadNum;
	private AtomicInteger index=new AtomicInteger();
	private ThreadGroup tg;
	
	public DisruptorMultiProcessor(String threadName,int threadNum) {
		this.threadNum=threadNum;
		tg=new ThreadGroup(threadName);
	}
	
	@Override
	//启动的时候创建处理器
	public void start() {
		processArray=new DisruptorSingleProcessor[threadNum];
		for (int i = 0; i < threadNum; i++) {
			DisruptorSingleProcessor process=new DisruptorSingleProcessor(tg,tg.getName()+i);
			processArray[i]=process;
			process.start();
		}
	}
	
	@Override
	public void stop() {
		for (DisruptorSingleProcessor process:processArray) {
			process.stop();
		}
	}
	
	@Override
	public void put(ITask msg) {
		int index=this.index.incrementAndGet();
		// floorMod keeps the slot in range once the counter overflows to negative; with threadNum
		// 3 the first puts land on children 1, 2, 0.
		DisruptorSingleProcessor process=processArray[Math.floorMod(index, threadNum)];
		process.put(msg);
	}
	
	@Override
	public boolean isFull() {
		// Never reports full; each child blocks on its own inside put when its ring buffer has no
		// free slot.
		return false;
	}

	@Override
	public ScheduledFuture<?> putTimerTask(ITimerTask timerTask) {
		int index=this.index.incrementAndGet();
		DisruptorSingleProcessor process=processArray[Math.floorMod(index, threadNum)];
		// Timers share the task counter, so scheduling a timer also shifts which child the next
		// plain task lands on.
		return process.putTimerTask(timerTask);
	}

	@Override
	public String getThreadName() {
		return tg.getName();
	}

	
}
