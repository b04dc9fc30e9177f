/*
 * Gives experience to the GM's bound role through the player proxy's levelUp. It requires exactly
 * one integer argument and an online role.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;

public class Cmd_addexp extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		int exp = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// No bound is applied here, so negative or very large amounts reach levelUp unchanged.
		playerProxy.levelUp(exp);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addexp num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
