/*
 * Runs a GM command loaded from the external command jar as a thread-service task, calling its
 * exec(String[]) by reflection on the loaded class. getExecuteName picks the executor: the
 * command's own getExecuteName result if that is non-null, otherwise the GM role id modulo the
 * count of ordinary executors, or null when the role id is 0.
 */
package Game.ServerCore.logic.gm;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.thread.ITask;

import java.lang.reflect.Method;

/**
 * 实现GM命令的接口
 * 
 */
public class AbsExtGMAction implements ITask {

	GMCommand command;
	String[] parameters;
	Class<?> cls;
	EnginService service;

	public AbsExtGMAction(GMCommand _command, String[] _params, Class<?> _cls, EnginService _service) {
		command = _command;
		parameters = _params;
		cls = _cls;
		service = _service;
	}

	@Override
	public void execute() throws Throwable {
		// Wrapping the parameters in an Object[] makes the String[] a single argument instead of
		// having it spread out as the varargs list.
		Method m = cls.getDeclaredMethod("exec", new Class<?>[] { String[].class });
		m.setAccessible(true);
		m.invoke(command, new Object[] { parameters });

		// getExecuteName reads command and cls, so the thread service has to ask for the executor
		// name before execute clears them.
		command = null;
		parameters = null;
		cls = null;
	}

	@Override
	public String getExecuteName() {
		try {
			Method m = cls.getMethod("getExecuteName");
			m.setAccessible(true);
			String name = (String) m.invoke(command);
			if (name != null) {
				return name;
			}

			if (command.getGmroleid() == 0) {
				return null;
			} else {
				// Ordinary executors are all executors minus the special ones. For example, role
				// id 23 with 10 executors, 2 of them special, gives 23 % 8 = 7, so the task goes
				// to executor "7".
				int threadPoolSize = service.getThreadService().getExecutorMapSize() - service.getThreadService().getSpecialExecutorMapSize();
				long index = command.getGmroleid() % threadPoolSize;
				return String.valueOf(index);
			}

		} catch (Exception e) {
			// Any reflection or lookup failure is printed, and the task gets no named executor.
			e.printStackTrace();
			return null;
		}
	}

}
