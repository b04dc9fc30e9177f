/*
 * Ring buffer slot that holds one task at a time and runs it on the consumer thread, logging
 * anything the task throws instead of letting it escape.
 */
package Game.ServerCore.framework.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisruptorHandler{
	
	private Logger logger=LoggerFactory.getLogger(DisruptorHandler.class);
	
	private ITask task;
	
	public DisruptorHandler(){
		
	}
	
	public void execute(){
		try {
			task.execute();
		}catch (Throwable e) {
			e.printStackTrace();
			logger.error("DistriptorHandler exception:{}",e);
			return;
		}finally{
			// Clearing the slot after each run, even after a failure, keeps the reused ring entry
			// from holding on to the finished task.
			task=null;
		}
	}
	

	public void setTask(ITask task) {
		this.task = task;
	}
	
}
