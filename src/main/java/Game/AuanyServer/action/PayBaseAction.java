/*
 * Base class for pay tasks: it keeps the name given to its constructor and returns that name as
 * the task's execute name.
 */
package Game.AuanyServer.action;

import Game.ServerCore.framework.thread.ITask;

public   abstract class PayBaseAction implements ITask{
	private String executeName;
	public PayBaseAction(String name){
		this.executeName=name;
	}
	@Override
	public String getExecuteName() {
		return executeName;
	}
	
	

}
