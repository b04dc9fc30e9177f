/*
 * Feeds achievement progress to the role the GM is bound to. It needs at least two numeric
 * arguments and rejects an offline role, then passes an optional completion target id and both
 * numbers to the achievement proxy.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;

public class Cmd_addachieve extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		if (args.length < 2) {
			sendToGM(usage());
			return false;
		}
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
	    PlayerAchieveProxy proxy = new PlayerAchieveProxy(playerId);
	    
	    // 默认传0
	    int targetId = 0;
	    // The target id changes only when exactly three arguments are given. With two arguments,
	    // or with four or more, it stays 0.
	    if (args.length == 3) {
	    	targetId = Integer.parseInt(args[2]);
	    }
	    
	    // The target id goes first, ahead of args[0] and args[1]. So "addachieve 5 12 7" calls
	    // monitorAchieve(7, 5, 12).
	    proxy.monitorAchieve(targetId, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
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
