/*
 * Stores the scene id and battle server id reported for a player on that player's cached
 * PlayerInfo. It then relays the same message to the logic server recorded for the player.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2LGSignPlayerSceneHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2LGSignPlayerScene.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		long roleId = msg.getPlayerId();
		SsCenter.BT2LGSignPlayerScene pb = (SsCenter.BT2LGSignPlayerScene)msg.getBody();
		
		PlayerInfo info = PlayerDataCache.getInstance().getPlayerInfo(roleId);
		// For a player not in the cache, nothing is recorded and nothing is relayed.
		if (info == null) {
			return;
		}
		
		info.sceneId = pb.getSceneid();
		info.battleServerId = pb.getBattleserverid();
		
		//转给logic服务器
		msg.setBody(pb.toByteArray());
		// If that logic server is not bound, the cached fields stay updated but nothing is sent.
		ServerInfo si = BattleMonitorClientsManager.getInstance().getServerById(info.logicServerId);
		if (si == null) {
			return;
		}
		
		si.netChannel.write(msg);
	}
	
}
