/*
 * Single-step hook loaded from the external jar by GMFacade.execReloadClass; true means success.
 */
package Game.ServerCore.logic.gm;

public interface MiniReload {
	public boolean exec();
}
