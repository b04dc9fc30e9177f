/*
 * An eagerly created singleton GM facade for the logic server, which reports this class's package
 * as the place for its GM classes.
 */
package Game.LogicServer.logic.gm;

import Game.ServerCore.logic.gm.GMFacade;

public class GMFacadeLgImpl extends GMFacade
{
	private static GMFacadeLgImpl instance = new GMFacadeLgImpl();
	
	private GMFacadeLgImpl()
	{
		
	}
	
	public static GMFacadeLgImpl getInstance()
	{
		return instance;
	}
	
	@Override
	protected String getPackageName() 
	{
		// The result is the package that also holds LogicGMCommand and the Cmd_ command classes.
		return GMFacadeLgImpl.class.getPackage().getName();
	}
}
