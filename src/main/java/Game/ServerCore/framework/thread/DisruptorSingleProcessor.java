/*
 * Runs tasks one at a time on a single dedicated thread fed by an LMAX Disruptor ring buffer.
 * start must run before put, since it creates the thread, ring buffer and consumer. Any thread may
 * put a task, which is stored in a reused slot and executed in publish order by the one consumer.
 * Timer tasks use one static three-thread scheduler shared by every instance. Each tick hands the
 * task back through put, so its body runs on this processor's thread.
 */
package Game.ServerCore.framework.thread;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DisruptorSingleProcessor implements IMessageProcessor{
	// 缓冲区大小 要求是2的n次方
	int ringBufferSize = 65536;	
	
	// 等待策略	//典型的等待策略是BlockingWaitStrategy，当面对高吞吐处理并不是CPU资源昂贵的情况下使用
	private WaitStrategy strategy = new BlockingWaitStrategy();
	private ExecutorService executor = null;
	// 创建disruptor
	private Disruptor<DisruptorHandler> disruptor = null;
	private RingBuffer<DisruptorHandler> buffer = null;
	private DisruptorEventFactory eventFactory = new DisruptorEventFactory();
	/**
	 * One stateless handler is shared by all instances; it only runs the task held in each slot.
	 */
	private static final DisruptorEventHandler handler = new DisruptorEventHandler();
	
	private AtomicBoolean istop=new AtomicBoolean();
	private ThreadGroup tg;
	private String threadName;
	
	public DisruptorSingleProcessor(String tgName) {
		tg=new ThreadGroup(tgName);
		threadName=tgName;
	}
	
	/**
	 * 限定处理器组
	 * @param tg
	 * @param threadName
	 */
	public DisruptorSingleProcessor(ThreadGroup tg,String threadName) {
		this.tg=tg;
		this.threadName=threadName;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void start() {	
		executor = Executors.newSingleThreadExecutor(new LoopThreadfactory());
		// The MULTI producer type is needed because put is called from many threads at once,
		// including the timer threads.
		disruptor = new Disruptor(eventFactory, ringBufferSize, executor,ProducerType.MULTI, strategy);
		this.buffer = disruptor.getRingBuffer();
		// 加入处理器
		disruptor.handleEventsWith(new EventHandler[] { handler });
		disruptor.start();
	}
	
	
	//定时器线程池是单例的，避免线程浪费，定时器线程池内工作量少于线程处理器内的定时器，所以启动控在线程处理器中
	//也可以合并在同一个定时器线程池中，且不同线程池可以自带定时器线程池
	private static final ScheduledThreadPoolExecutor scheduled=new ScheduledThreadPoolExecutor(3, new TimerThreadFacotry());
	/**
	 * Names timer threads TimerThread 1, TimerThread 2 and onward; the counter belongs to the
	 * factory, and only the one static scheduler creates a factory.
	 */
	private static class TimerThreadFacotry implements ThreadFactory{
		private	AtomicInteger timeThreadName=new AtomicInteger(0);
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r,"TimerThread "+timeThreadName.addAndGet(1));
		}
		
	}
	
	/**
	 * 定向循环
	 * 限定在进行组中
	 *
	 */
	private class LoopThreadfactory implements ThreadFactory{
		@Override
		public Thread newThread(Runnable r) {
			// Each processor thread joins the processor's group and takes its name, so a child of
			// a multi processor is named after the group name plus its index.
			Thread thread=new Thread(tg, r);
			thread.setName(threadName);
			return thread;
		}
	}
	
	
	public ThreadGroup getTg() {
		return tg;
	}

	static int num = 1;
	static long start = System.currentTimeMillis();
	static long lastNum = 0;
	/**
	 * 定时器线程池
	 * @return
	 */
	public static ScheduledThreadPoolExecutor getScheduled() {
		return scheduled;
	}
	
	@Override
	public void stop() {
		if (istop.get()) 
			return;
		// Shuts down this processor's ring and thread, and also the static scheduler, which stops
		// the timers of every processor, not only this one.
		disruptor.shutdown();
		executor.shutdown();
		if (!scheduled.isShutdown()) 
			scheduled.shutdown();
		// The flag is set last, so calls after a completed stop return early.
		istop.set(true);
	}
	
	public AtomicBoolean getIstop() {
		return istop;
	}

	
	@Override
	public void put(ITask msg) {
		// 发布事件，如果缓存区已满，取不到消息，会陷入等待状态
		long next = buffer.next(); 			
		// Claim, fill and publish must stay in this order, because publishing the claimed sequence
		// is what makes the slot visible to the consumer.
		DisruptorHandler event = buffer.get(next);
		event.setTask(msg);
		buffer.publish(next);
	}

	@Override
	public boolean isFull() {
		//请注意在这里可能会有bug 如果是同一个线程触发的定时器  会陷入自我等待的情况
		return !buffer.hasAvailableCapacity(1);
	}

	@Override
	public ScheduledFuture<?> putTimerTask(ITimerTask timerTask) {
		// Only DisruptorTimerTask is accepted; any other timer type fails this cast.
		DisruptorTimerTask timeAction=(DisruptorTimerTask)timerTask;
		timeAction.setDisruptorThread(this);

		// Runs at a fixed rate, first after initDelay and then every intervalMill milliseconds; a
		// non-positive interval makes the scheduler throw. The future is stored so the task can
		// cancel itself later.
		ScheduledFuture<?> future=scheduled.scheduleAtFixedRate(timeAction, timeAction.getInitDelay(), timeAction.getIntervalMill(), TimeUnit.MILLISECONDS);
		timeAction.setFuture(future);
		return future;
	}

	@Override
	public String getThreadName() {
		return threadName;
	}

	
}
