/*
 * Forwards two numeric arguments to the player statistics manager for the GM's bound role, without
 * checking whether that role is online.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerStatisticsManager;

public class Cmd_adddata extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length < 2) {
			sendToGM(usage());
			return false;
		}
		
		long playerId = this.getGmroleid();
		// The constant 1 sits between the two arguments, so "adddata 4 10" calls monito(id, 4, 1,
		// 10).
		PlayerStatisticsManager.getInstance().monito(playerId, Integer.parseInt(args[0]), 1, Integer.parseInt(args[1]));
		return true;
	}

	@Override
	public String usage() {
	    return "addachieve addCompleteNum achieveType targeCompleteId";
	}
	
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
