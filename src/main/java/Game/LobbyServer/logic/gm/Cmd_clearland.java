/*
 * Clears a land through a GentesWarProxy for the GM's role. With no argument it passes land id 0,
 * and it always returns true.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.gentes.war.GentesWarProxy;

public class Cmd_clearland extends LobbyGMCommand {
	
	@Override
	public boolean exec(String[] param) {
		// Only the first argument is used; any extra ones are ignored.
		int landId = param.length == 0 ? 0 : Integer.parseInt(param[0]);
		long roleId = getGmroleid();
		GentesWarProxy proxy = new GentesWarProxy(roleId);
		proxy.clearLand(landId);
		return true;
	}
	
	public String usage() {
        return "clearland [landid]";
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
