/*
 * Grants diamonds to the GM's bound role. It takes exactly one integer argument, the role must be
 * online, and the player proxy then adds the amount.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;

public class Cmd_adddiamond extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		// The amount is parsed before the online check, so a non-numeric amount throws
		// NumberFormatException even for an offline role.
		int num = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// Passes the fixed values 1 and null after the amount, the same call shape addgold uses.
		playerProxy.addDiamond(num, 1, null);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "adddiamond num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}

}
