/*
 * Grants gold to the GM's bound role through the player proxy, once a single integer argument
 * parses and the role is found online.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;

public class Cmd_addgold extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		// Parsing comes before the online lookup, so "addgold abc" throws NumberFormatException
		// instead of sending the offline message.
		int gold = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// Uses the same call shape as adddiamond: the amount, the constant 1, and null.
		playerProxy.addGold(gold, 1, null);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addgold num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
