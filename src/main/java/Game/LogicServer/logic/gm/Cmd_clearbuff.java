/*
 * Takes no arguments, changes nothing, and reports failure on every call.
 */
package Game.LogicServer.logic.gm;

public class Cmd_clearbuff extends LogicGMCommand {

	@Override
	public boolean exec(String[] args) {
		
		
		return false;
	}

	@Override
	public String usage() {
		return "clearbuff";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
