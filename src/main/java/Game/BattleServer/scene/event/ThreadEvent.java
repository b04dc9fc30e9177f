/*
 * Base for tasks bound to one map thread by index; SceneEventDispatcher uses getThreadId to choose
 * the thread that receives them.
 */
package Game.BattleServer.scene.event;

import Game.ServerCore.framework.thread.ITask;

public abstract class ThreadEvent implements ITask{
	
	protected int threadIndex;
	
	public int getThreadId(){
		return threadIndex;
	}
	
	public ThreadEvent(int threadIndex){
		this.threadIndex = threadIndex;
	}
	
	@Override
	public String getExecuteName(){
		return null;
	}
	
}
