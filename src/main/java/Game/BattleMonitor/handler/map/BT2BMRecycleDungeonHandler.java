/*
 * On a dungeon recycle notice, removes the areaId and xy entry from DungeonManager. The next enter
 * request for that spot then gets a new BattleSceneInfo instead of the old one.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.dungeon.pve.DungeonManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2BMRecycleDungeonHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2BMRecycleDungeon.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		SsCenter.BT2BMRecycleDungeon pb = (SsCenter.BT2BMRecycleDungeon)msg.getBody();
		
		DungeonManager.getInstance().onSceneDestroy(pb.getAreaId(), pb.getXy());
		
	}

	
}
