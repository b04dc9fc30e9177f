/*
 * Wraps an in-process GM command as a thread-service task. execute runs exec when isTest allows it
 * and tells the GM on success. getExecuteName chooses the executor the same way as AbsExtGMAction:
 * the command's own name, or the role id modulo the ordinary executor count.
 */
package Game.ServerCore.logic.gm;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.thread.ITask;

/**
 * 实现GM命令的接口
 * 
 */
public class AbsGMAction implements ITask {

	GMCommand command;
	String[] parameters;
	EnginService service;

	public AbsGMAction(GMCommand _command, String[] _params, EnginService _service) {
		command = _command;
		parameters = _params;
		service = _service;
	}

	@Override
	public void execute() throws Throwable {
		// exec runs only while isTest is true, and the success message goes out only when exec
		// returns true; a false result sends nothing.
		if (command.isTest()) {
			if (command.exec(parameters)) {
				command.sendToGM("GM 执行成功");
			}
		}

		command = null;
		parameters = null;
	}

	@Override
	public String getExecuteName() {
		// With a command-supplied name that is non-null, the role-id routing below is skipped
		// entirely.
		if (command.getExecuteName() != null) {
			return command.getExecuteName();
		}
		if (command.getGmroleid() != 0) {
			int threadPoolSize = service.getThreadService().getExecutorMapSize() - service.getThreadService().getSpecialExecutorMapSize();
			long index = command.getGmroleid() % threadPoolSize;
			return String.valueOf(index);
		} else {
			return null;
		}
	}

}
