/*
 * Passes a battle-info sync from the battle side straight to GentesWarManager. It keys the sync by
 * land id and hands over the whole message, running on the same lobbyGens executor as the other
 * gens handlers.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class BT2LBSyncBattleInfoHandler extends ABSHandler 
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		SsCenter.BT2LBSyncBattleInfo pb = (SsCenter.BT2LBSyncBattleInfo)msg.getBody();
		
		int landId = pb.getLandId();
		GentesWarManager.getInstance().onBattleInfoSync(landId, pb);
	}
	
	@Override
	public Object initBodyClass() {
		return Game.ServerCore.logic.pb.SsCenter.BT2LBSyncBattleInfo.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
	
}
