/*
 * Sets a land's state directly via GentesWarProxy.changeLandState, with the land id first and the
 * state second.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.gentes.war.GentesWarProxy;

public class Cmd_landstate extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		// Any argument count other than two returns false; two non-numeric values make parseInt
		// throw.
		if(param.length != 2)
			return false;
		int landId = Integer.parseInt(param[0]);
		int state = Integer.parseInt(param[1]);
		long roleId = getGmroleid();
		GentesWarProxy proxy = new GentesWarProxy(roleId);
		// The state value is passed through without a range check.
		proxy.changeLandState(landId, state);
		return true;
	}
	
	public  String usage() {
        return "landstate [landid state]";
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
