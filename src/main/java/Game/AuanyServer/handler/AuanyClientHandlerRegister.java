/*
 * Handler register for client connections; its init registers no handlers.
 */
package Game.AuanyServer.handler;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class AuanyClientHandlerRegister extends HandlerRegister{

	public void init(EnginService service) {
	}

}
