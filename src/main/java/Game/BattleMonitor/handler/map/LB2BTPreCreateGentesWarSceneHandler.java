/*
 * Forwards a scene pre-create request to the battle server that BattleMonitorClientsManager picks
 * for the request's number of lands.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class LB2BTPreCreateGentesWarSceneHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.LB2BTPreCreateGentesWarScene.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		SsCenter.LB2BTPreCreateGentesWarScene pb = (SsCenter.LB2BTPreCreateGentesWarScene)msg.getBody();
		
		if (pb == null) {
			return;
		}
		
		//选择一个战场服务器去预先创建
		ServerInfo info = BattleMonitorClientsManager.getInstance().getTheBestBattleServer(pb.getLandsCount());
		
		// The body is set back to serialized bytes, and the same message, header included, is
		// written to the chosen server's channel.
		msg.setBody(pb.toByteArray());
		info.netChannel.write(msg);
		
	}
	
	
}
