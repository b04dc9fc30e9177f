/*
 * A unit of work together with the name of the processor that should run it; a null name means no
 * target.
 */
package Game.ServerCore.framework.thread;

import Game.ServerCore.framework.handler.IHandler;

public interface ITask {

	public void execute() throws Throwable;
	
	/**
	 * 定向线程池
	 * @return
	 */
	public String getExecuteName();
	
	public default IHandler getHandler(){
		return null;
	}
	
	
}
