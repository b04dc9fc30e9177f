/*
 * Distributes an award group by id to the GM's bound role. It requires at least one argument and
 * does not check that the role is online. It passes two nulls and three true flags unchanged to
 * the award manager.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.award.AwardManager;

public class Cmd_award extends LogicGMCommand{
	
	@Override
	public boolean exec(String[] args) {
		if (args.length < 1) {
			return false;
		}
		int awardId = Integer.parseInt(args[0]);
		
		AwardManager.getInstance().distributeAward(this.getGmroleid(), awardId, null, null, true, true, true);
		return true;
	}


	@Override
	public String usage() {
	    return "award 掉落组Id";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
