/*
 * Records the scene count a battle server reports as that server's load in
 * BattleMonitorClientsManager.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2BMSyncSceneCountHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2BMSyncSceneCount.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {

		// The server id comes from the message header, not the body; the body supplies the count.
		int battleServerId = msg.getServerId();
		SsCenter.BT2BMSyncSceneCount pb = (SsCenter.BT2BMSyncSceneCount)msg.getBody();
		
		BattleMonitorClientsManager.getInstance().refreshBattleLoad(battleServerId, pb.getCount());
	}
	
	
}
