/*
 * Returns true without reading its arguments or changing any state.
 */
package Game.LogicServer.logic.gm;

public class Cmd_adduser extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {

		return true;
	}

	@Override
	public String usage() {
	    return "adduser account 账号";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
