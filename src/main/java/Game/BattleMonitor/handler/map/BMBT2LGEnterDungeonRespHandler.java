/*
 * Passes an enter-dungeon response to the MonitorDispatcher callback for its map type. Only when
 * that returns true is the response forwarded to the server named by the message's send parameter.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.dungeon.MonitorDispatcher;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BMBT2LGEnterDungeonRespHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.BMBT2LGEnterDungeonResp.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		SsCenter.BMBT2LGEnterDungeonResp pb = (SsCenter.BMBT2LGEnterDungeonResp)msg.getBody();
		
		//处理根据mapType回调
		if (MonitorDispatcher.callbackFromBT(pb.getMapType(), msg)) {
			// The body is set back to serialized bytes before writing; if the target server is not
			// bound, the response is dropped.
			msg.setBody(pb.toByteArray());
			ServerInfo serverInfo = BattleMonitorClientsManager.getInstance().getServerById(msg.getSendParameter());
			if (serverInfo == null) return;
			serverInfo.netChannel.write(msg);
		}
		
	}
}
