/*
 * Empties the equipment bag of the GM's bound role through its proxy. It takes no arguments and
 * clears without an online check.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.bag.PlayerEquipProxy;

public class Cmd_clearequipbag extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		long playerId =  this.getGmroleid();
		
		new PlayerEquipProxy(playerId).clearBag();
		
		return true;
	}

	@Override
	public String usage() {
	    return "clearequipbag";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
