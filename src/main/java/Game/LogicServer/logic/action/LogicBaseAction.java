/*
 * Base for logic-server tasks that fixes the executor name at construction and returns it to the
 * thread framework; the name is either given directly or derived from an id.
 */
package Game.LogicServer.logic.action;

import Game.LogicServer.Server.LogicServer;
import Game.ServerCore.framework.thread.ITask;

public abstract class LogicBaseAction implements ITask {

	private String executeName;

	public LogicBaseAction(String name) {
		executeName = name;
	}

	// 按id分配到普通线程（不含特殊线程）
	public LogicBaseAction(long id) {
		int threadPoolSize = LogicServer.instance.getService().getThreadService().getExecutorMapSize()
				- LogicServer.instance.getService().getThreadService().getSpecialExecutorMapSize();
		// For example, 10 executors with 2 special ones leaves 8, so id 19 runs on executor "3"
		// and every action built with that id lands on the same executor.
		long index = id % threadPoolSize;
		executeName = index + "";
	}

	@Override
	public String getExecuteName() {
		return this.executeName;
	}

}
