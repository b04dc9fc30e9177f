/*
 * Clears the shop sell records of the GM's bound role for a type given as an optional first
 * argument, defaulting to 0 when absent. A non-numeric type throws NumberFormatException before
 * anything is cleared.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.shop.PlayerShopProxy;

public class Cmd_clearsell extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		long playerId =  this.getGmroleid();
		
		int type = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		
		new PlayerShopProxy(playerId).clearSell(type);
		return true;
	}

	@Override
	public String usage() {
	    return "clearsell";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
