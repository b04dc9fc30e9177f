/*
 * Settles at once every land currently in state 2 or 3. The declaring gens becomes the occupier,
 * the declaration and route fields are reset, and the land returns to state 1. GentesWarManager is
 * then told of each change.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.gentes.war.GentesWarDataTool;
import Game.LobbyServer.logic.gentes.war.GentesWarManager;

import xbean.lobby.GensWarLandInfo;

public class Cmd_dealland extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		for(GensWarLandInfo landInfo : GentesWarDataTool.getWarMapInfo().getLandMap().values()){
			if(landInfo.getState() == 2 || landInfo.getState() == 3)
			{
				// The land the attack came from loses its toLandId link, but only if that land is
				// still in the map.
				int fromId = landInfo.getFromLandId();
				GensWarLandInfo lfromInfo = GentesWarDataTool.getWarMapInfo().getLandMap().get(fromId);
				if(lfromInfo != null)
					lfromInfo.setToLandId(0);
				// the declaring gens takes over the land
				long oldOccupyId = landInfo.getOccupyGens();
				landInfo.setOccupyGens(landInfo.getDeclareGensId());
				landInfo.setOccupyTime(System.currentTimeMillis());
				landInfo.setDeclareGensId(0);
				landInfo.setDeclareTime(0);
				landInfo.setFromLandId(0);
				landInfo.setToLandId(0);
				landInfo.setState(1);
				// oldOccupyId was read before the overwrite; reading it here would return the new
				// occupier instead.
				GentesWarManager.getInstance().onChangeLandInfo(landInfo, oldOccupyId);
			}
		}
		// Lands in any other state are left untouched.
		return true;
	}
	public  String usage() {
		return "dealland";
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
