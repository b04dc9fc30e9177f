/*
 * Contract for registering and looking up one handler per command id.
 */
package Game.ServerCore.framework.manager;

import Game.ServerCore.framework.handler.IHandler;

public interface IHandlerManager {

	void addHandler(int cmd, IHandler handler);
	/**
	 * 获取处理器
	 * @param cmd
	 * @return
	 */
	IHandler getHandler(int cmd);

}
