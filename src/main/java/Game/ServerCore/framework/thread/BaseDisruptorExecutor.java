/*
 * Keeps a registry of named message processors and routes tasks to them. Processors are created by
 * name and started at once. Each is recorded both in a name map and in an ordered list.
 * publishTask and pushTimerTask look up the target by the task's execute name, while
 * getAutoDisruptorProcessor picks from the list round-robin. stop walks the list in creation
 * order. Special processors sit in their own map, which this class only fills and counts.
 */
package Game.ServerCore.framework.thread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//多线程内部必须有线程安全队列，和消息分发，负载均衡等
public class BaseDisruptorExecutor {

	private static final Logger logger=LoggerFactory.getLogger(BaseDisruptorExecutor.class);
	
	protected List<IMessageProcessor> executor=new ArrayList<>();
	protected Map<String,IMessageProcessor> executorMap=new HashMap<>();
	protected Map<String,IMessageProcessor> specialExecutorMap=new HashMap<>();
	/**
	 * Round-robin counter for getAutoDisruptorProcessor; it only grows, and floorMod keeps the
	 * slot non-negative after it wraps past the int maximum.
	 */
	protected AtomicInteger index=new AtomicInteger();
	
	public void addSpecialExecutorMap(String name,IMessageProcessor process) {
		specialExecutorMap.put(name, process);
	}
	
	/**
	 * 创建线程池
	 * @param threadName
	 * @param threadNum
	 * @return
	 */
	protected IMessageProcessor createDisruptorProcessor(String threadName,int threadNum) {
		
		// Names must be unique; a second processor with the same name is refused before anything
		// is created or started.
		if (executorMap.containsKey(threadName)) {
			throw new RuntimeException("有相同名称的线程池");
		}
		IMessageProcessor process = null;
		// Fewer than two threads, including zero or a negative count, gives a single-threaded
		// processor; for example, 4 gives a group of four single-threaded children.
		if (threadNum<2) {
			process = new DisruptorSingleProcessor(threadName);
		}else {
			process = new DisruptorMultiProcessor(threadName,threadNum);
		}
		executorMap.put(threadName, process);
		executor.add(process);
		process.start();
		return process;
	}
	
	/**
	 * 发布任务消息
	 * BaseTask 找不到线程池时抛出异常，其他任务直接忽略
	 * 必须先创建线程池 通过handler中getExecuteName（）方法来获取定向线程池
	 * @param task
	 * @throws Exception
	 */
	public void publishTask(ITask task) throws Exception {
		if (task instanceof DisruptorTimerTask) {
			//定时任务需通过pushTimerTask提交
			throw new RuntimeException("plase use pushTimerTask(DistriptorTimerTask task)  method");
		}
		// A null or unknown execute name yields no processor: a BaseTask then fails with an
		// exception naming its handler class, and any other task is silently dropped.
		IMessageProcessor process = executorMap.get(task.getExecuteName());
		if (process == null) {
			if (task instanceof BaseTask) {
				throw new RuntimeException(" process not found ,please check executorName  "+task.getHandler().getClass().getName());
			}else {
				return;
			}
		}
		process.put(task);
	}
	
	//无定向线程池时直接执行，否则交给定时器线程池
	public ScheduledFuture<?> pushTimerTask(DisruptorTimerTask task) {
		// With no target name the task runs once, right now on the caller's thread, and nothing is
		// scheduled.
		if (task.getExecuteName()==null) {
			task.execute();
			return null;
		}
		IMessageProcessor process=executorMap.get(task.getExecuteName());
		// An unknown name schedules nothing and returns null, the same result as the immediate-run
		// case.
		if (process==null) {
			return null;
		}
		return process.putTimerTask(task);
	}

	public void stop() {
		for (IMessageProcessor process:executor) {
			process.stop();
		}
	}
	
	
	//轮询获取线程处理器
	public IMessageProcessor getAutoDisruptorProcessor() {
		int index=this.index.incrementAndGet();
		// The first call takes slot 1, not 0, because incrementAndGet starts from 1; with three
		// processors the order is 1, 2, 0, 1 and so on. An empty list makes floorMod divide by
		// zero.
		return executor.get(Math.floorMod(index, executor.size()));
	}

	public IMessageProcessor getProcessByName(String threadName) {
		return executorMap.get(threadName);
		
	}
	
	public int getExecutorMapSize(){
		return executorMap.size();
	}
	
	public int getSpecialExecutorMapSize(){
		return specialExecutorMap.size();
	}
	
	
}
