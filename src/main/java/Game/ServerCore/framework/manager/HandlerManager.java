/*
 * Keeps one handler per command id in a plain HashMap.
 */
package Game.ServerCore.framework.manager;

import Game.ServerCore.framework.handler.IHandler;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager implements IHandlerManager{
	private final Map<Integer, IHandler> handlerMap = new HashMap<Integer, IHandler>();
	
	@Override
	public void addHandler(int cmd, IHandler handler) {
		// Registering a cmd again replaces its handler. An unregistered cmd gets null from
		// getHandler.
		handlerMap.put(cmd, handler);
	}
	
	@Override
	public IHandler getHandler(int cmd) {
		return handlerMap.get(cmd);
	}
	
}
