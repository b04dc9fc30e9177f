/*
 * Maps each message id the monitor serves to the handler that processes it. Id 100 is server
 * registration, and 2001 and 2002 are the enter-dungeon request and response. The remaining ids
 * cover clearing role data, pre-creating scenes and their replies, scene-count sync, recording a
 * player's scene, and dungeon recycling.
 */
package Game.BattleMonitor.handler;

import Game.BattleMonitor.handler.map.BMBT2LGEnterDungeonRespHandler;
import Game.BattleMonitor.handler.map.BT2BMRecycleDungeonHandler;
import Game.BattleMonitor.handler.map.BT2BMSyncSceneCountHandler;
import Game.BattleMonitor.handler.map.BT2LGSignPlayerSceneHandler;
import Game.BattleMonitor.handler.map.BT2MBClearRoleInfoHandler;
import Game.BattleMonitor.handler.map.LB2BTPreCreateGentesWarSceneHandler;
import Game.BattleMonitor.handler.map.LB2BTPreCreateGentesWarSceneRespHandler;
import Game.BattleMonitor.handler.map.LG2BMBTEnterDungeonHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class BattleMonitorServerHandlerRegister extends HandlerRegister {

	public void init(EnginService service) {
		
		// Nine handlers are registered, each a fresh instance paired with a numeric id and the
		// same trailing argument 1.
		initHandler(service, 100, new MonitorClientsRegistHandler(), 1);
		
		initHandler(service, 2001, new LG2BMBTEnterDungeonHandler(), 1);
		initHandler(service, 2002, new BMBT2LGEnterDungeonRespHandler(), 1);
		initHandler(service, 2030, new BT2MBClearRoleInfoHandler(), 1);
		initHandler(service, 2032, new LB2BTPreCreateGentesWarSceneHandler(), 1);
		initHandler(service, 2033, new LB2BTPreCreateGentesWarSceneRespHandler(), 1);
		initHandler(service, 2038, new BT2BMSyncSceneCountHandler(), 1);
		initHandler(service, 2039, new BT2LGSignPlayerSceneHandler(), 1);
		initHandler(service, 2062, new BT2BMRecycleDungeonHandler(), 1);
		
	}

}
