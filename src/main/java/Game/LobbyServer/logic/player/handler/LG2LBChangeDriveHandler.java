/*
 * Records a change of driven building for an online player. It stores the new building id and oil
 * value on the player's info, then tells WarZoneAreaManager about the change.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBChangeDriveHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		PServer.LG2LBChangeDrive req = (PServer.LG2LBChangeDrive) msg.getBody() ;
		
		LbPlayerOnline pInfo = LbOnlines.getInstance().find(msg.getPlayerId()) ;
		if (pInfo == null) {
			return ;
		}
		
		// Both fields are written before onPlayerChangeDrive runs, so any read of the player info
		// during that call sees the new building and oil.
		pInfo.getPlayerInfo().curDriveBuildingId = req.getBuildingId() ;
		pInfo.getPlayerInfo().curOil = req.getOil() ;
		
		WarZoneAreaManager.getInstance().onPlayerChangeDrive(pInfo.getPlayerId(), req.getBuildingId()) ;
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBChangeDrive.class;
	}
}
