/*
 * The base class for logic-server GM commands, which sends GM feedback to the GM's own role as a
 * formatted notice.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.ServerCore.logic.gm.GMCommand;

public abstract class LogicGMCommand extends GMCommand
{
	@Override
	public boolean sendToGM(String pattern, Object... param) 
	{
		
		long playerId = this.getGmroleid();
		// When the GM role id is not positive, nothing is sent and false is returned.
		if(playerId<=0)
		{
			return false;
		}
		// The pattern goes through String.format, so any % in it is read as a format specifier.
		String message = String.format(pattern, param);
		PlayerMessageSend.sendNticeMessage(105, playerId, message);
		return true;
	}
}
