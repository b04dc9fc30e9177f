/*
 * Base class for lobby GM commands. It sends formatted text as notice 105 to the issuing GM.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.ServerCore.logic.gm.GMCommand;

public abstract class LobbyGMCommand extends GMCommand {

	@Override
	public boolean sendToGM(String format, Object ... params){
		long roleId = getGmroleid();
		// A role id of zero or below sends nothing and returns false.
		if(roleId <= 0)
			return false;
		String content =  String.format(format, params);
		
		PlayerMessageSend.sendNticeMessage(105, roleId, content);
		return true;
	}
}
