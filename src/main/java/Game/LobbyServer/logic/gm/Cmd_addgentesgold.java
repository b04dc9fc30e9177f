/*
 * Changes the gold of the GM's own gens by the amount in param[0], via
 * GentesManager.addDelGensGold.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.gentes.GentesManager;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class Cmd_addgentesgold extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		long roleId = getGmroleid();
		GensMember gensMemberInfo = Gensmember.get(roleId);
		// Returns false when there is no membership record or when the gens record is missing.
		if(gensMemberInfo == null)
			return false;
		Gens gens = Gentes.get(gensMemberInfo.getGensId());
		if(gens == null)
			return false;
		// parseInt accepts a leading minus, so "-50" passes -50 through unchanged.
		GentesManager.addDelGensGold(gens,Integer.parseInt(param[0]));
		return true;
	}
	public  String usage() {
		return "addgentesgold num";
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
