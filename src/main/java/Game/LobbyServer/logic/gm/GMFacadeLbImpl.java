/*
 * An eagerly created lobby GMFacade singleton. It gives the base class its own package name, which
 * is the package holding these Cmd_ classes.
 */
package Game.LobbyServer.logic.gm;

import Game.ServerCore.logic.gm.GMFacade;

public class GMFacadeLbImpl extends GMFacade {

	private static GMFacadeLbImpl instance = new GMFacadeLbImpl();
	
	private GMFacadeLbImpl() {
	}

	public static GMFacadeLbImpl getInstance() {
		return instance;
	}

	@Override
	protected String getPackageName() {
		return GMFacadeLbImpl.class.getPackage().getName();
	}
}
