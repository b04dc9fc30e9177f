/*
 * Binds one message to the handler that will process it and decides which named processor should
 * run it.
 */
package Game.ServerCore.framework.thread;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;

public class BaseTask implements ITask {
	private Message msg;
	private IHandler handler;
	EnginService service;

	public BaseTask(Message msg, IHandler handler,EnginService service) {
		super();
		this.msg = msg;
		this.handler = handler;
		this.service=service;
	}

	@Override
	public void execute() throws Throwable {
		// With no handler the task does nothing, and getExecuteName also returns null for it.
		if (handler == null)
			return;
		handler.handler(msg);
	}

	@Override
	public IHandler getHandler() {
		return handler;
	}

	@Override
	public String getExecuteName() {
		if (handler == null)
			return null;
		// Routing order is the handler's own executor name first, then the player id, then the
		// channel id; the result is null when none applies.
		if (handler.getExecuteName() != null)
			return handler.getExecuteName();
		if (msg.getPlayerId() != 0) {
			
			// The pool count is the number of named processors minus the special ones. For
			// example, player 1003 with 5 named and 1 special gives 1003 % 4 = 3, so the task
			// targets the processor named "3". The same player keeps that name while the counts
			// stay fixed.
			int threadPoolSize=service.getThreadService().executorMap.size() - service.getThreadService().specialExecutorMap.size();
			long index=msg.getPlayerId() % threadPoolSize;
			return index+"";
		}
		if (msg.getChannelId() != 0) {
			int threadPoolSize=service.getThreadService().executorMap.size() - service.getThreadService().specialExecutorMap.size();
			long index=msg.getChannelId() % threadPoolSize;
			return index+"";
		}
		return null;
	}

}
