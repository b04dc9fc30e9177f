/*
 * Grants a land directly to the GM's own gens. It builds a GensWarLandInfo in state 1, with the
 * current time as occupy time and the GM's gens as occupier. It puts that record in the war map,
 * replacing any existing entry for the id. It then reports the change to GentesWarManager with 0
 * as the previous occupier.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.logic.gentes.war.GentesWarProxy;

import table.lobby.Gensmember;

import xbean.lobby.GensMember;
import xbean.lobby.GensWarLandInfo;

public class Cmd_addgensland extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		long roleId = getGmroleid();
		// Expects at least one numeric argument, the land id.
		int landId = Integer.parseInt(param[0]);
		
		GensWarLandInfo landInfo = new GensWarLandInfo();
		landInfo.setState(1);
		landInfo.setLandId(landId);
		landInfo.setOccupyTime(System.currentTimeMillis());
		GensMember gensMemberInfo = Gensmember.get(roleId);
		// A GM without a gens membership gets false, and at that point nothing has been stored in
		// the war map.
		if(gensMemberInfo == null)
			return false;
		landInfo.setOccupyGens(gensMemberInfo.getGensId());
		GentesWarProxy proxy = new GentesWarProxy(roleId);
		proxy.getWarMap().getLandMap().put(landId, landInfo);
		GentesWarManager.getInstance().onChangeLandInfo(landInfo, 0L);
		return true;
	}
	public  String usage() {
		return "addgensland landid";
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
