/*
 * Receives an enter-dungeon request and hands the whole message to MonitorDispatcher, passing the
 * request's map type as the routing key.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.dungeon.MonitorDispatcher;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class LG2BMBTEnterDungeonHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.LG2BMBTEnterDungeon.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		SsCenter.LG2BMBTEnterDungeon pb = (SsCenter.LG2BMBTEnterDungeon)msg.getBody();
		
		//处理根据mapType的逻辑
		MonitorDispatcher.dispatch(pb.getMapType(), msg);
		
	}
	
	
}
