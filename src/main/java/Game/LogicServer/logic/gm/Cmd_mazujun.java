/*
 * A GM command whose exec ignores its arguments and reports success without doing anything else.
 */
package Game.LogicServer.logic.gm;

public class Cmd_mazujun extends LogicGMCommand
{
	@Override
	public boolean exec(String[] args) 
	{
		return true;
	}

	@Override
	public String usage() 
	{
		return "test cache";
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
}
