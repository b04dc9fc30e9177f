/*
 * Drops a player's cached data when a battle server asks for it. If the request flags the player
 * offline, it also sends message 2011 to the player's logic server.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2MBClearRoleInfoHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2BMClearRoleInfo.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		
		
		//清除缓存数据
		PlayerInfo pi = PlayerDataCache.getInstance().removePlayerData(msg.getPlayerId());
		
		SsCenter.BT2BMClearRoleInfo pb = (SsCenter.BT2BMClearRoleInfo)msg.getBody();
		
		
		// The cache entry is removed whether or not the player is offline, but the removed record
		// still supplies logicServerId. A player who was absent from the cache gets no offline
		// notice.
		if (pb.getIsoffline()) {
			
			if (pi != null) {
				ServerInfo si = BattleMonitorClientsManager.getInstance().getServerById(pi.logicServerId);
				if (si != null) {
					Message outPb = ProtocolPack.pack(
							2011, 
							SsCenter.BT2LGBattleOffline.newBuilder());
					outPb.setPlayerId(msg.getPlayerId());
					si.sendMessage(outPb);
				}
			}
		}
		
		
	}
	
	
}
