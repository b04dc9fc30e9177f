/*
 * Wires a handler under a command id: it sets the handler's type, maps cmd to the handler, and
 * maps cmd to the body class from initBodyClass.
 */
package Game.ServerCore.framework.handler;

import Game.ServerCore.framework.engine.EnginService;

public class HandlerRegister {

	public static void initHandler(EnginService service, int cmd, IHandler handler, int type) {
		// 设置handler类型
		handler.setHandlerType(type);
		service.getHandlerManager().addHandler(cmd, handler);
		service.getMessageManager().addMessageCla(cmd, (Class) handler.initBodyClass());
	}
}
