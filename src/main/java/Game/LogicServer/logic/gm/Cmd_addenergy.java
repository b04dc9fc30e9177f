/*
 * Checks only that at least two arguments are present and then returns true, changing no state.
 */
package Game.LogicServer.logic.gm;

public class Cmd_addenergy extends LogicGMCommand {

	@Override
	public boolean exec(String[] args) {
		if(args.length <2) {
			return false;
		}
		
		return true;
	}

	@Override
	public String usage() {
		return "addaddenergy id value";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
