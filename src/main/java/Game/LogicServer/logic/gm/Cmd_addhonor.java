/*
 * Adds honor to the GM's bound role via addHonorUp. It applies the same one-argument and online
 * checks as the other currency commands.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;

public class Cmd_addhonor extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		int num = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// The trailing constants 1, false and null are passed unchanged, so the amount is the only
		// value the GM controls.
		playerProxy.addHonorUp(num, 1, false, null);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addhonor num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
