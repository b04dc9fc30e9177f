/*
 * Empties the bag of the GM's bound role and then calls weightRatioChange, so weight-derived state
 * is recomputed after the items are gone. Each step uses its own proxy.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.bag.PlayerBagProxy;

public class Cmd_clearbag extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		long playerId =  this.getGmroleid();
		
		new PlayerBagProxy(playerId).clearBag();
		new PlayerBagProxy(playerId).weightRatioChange();
		return true;
	}

	@Override
	public String usage() {
	    return "clearbag";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
