/*
 * Registers the lobby-facing handlers: cmd 107 goes to login, and cmd 106 goes to lobby channel
 * registration.
 */
package Game.AuanyServer.handler;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class AuanyServerHandlerRegister extends HandlerRegister{

	public void init(EnginService service) {
		this.initHandler(service, 107, new AuanyLoginHandler(), 1);
		this.initHandler(service, 106, new LobbyClientsRegistHandler(), 1);
	}

}
