/*
 * Handler register whose init adds no handlers, so it maps no message ids.
 */
package Game.BattleMonitor.handler;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class BattleMonitorClientHandlerRegister extends HandlerRegister {

	public void init(EnginService service) {
	}

}
