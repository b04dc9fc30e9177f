/*
 * Parses no arguments and reports failure on every call, whether or not a buff id is given.
 */
package Game.LogicServer.logic.gm;

public class Cmd_addbuff extends LogicGMCommand {

	@Override
	public boolean exec(String[] args) {
		if(args.length <1) {
			return false;
		}
		
		return false;
	}

	@Override
	public String usage() {
		return "addbuff buffid";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
