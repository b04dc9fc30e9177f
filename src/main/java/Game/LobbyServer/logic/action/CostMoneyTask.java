/*
 * Base for callbacks that react to a money request's success flag and args.
 */
package Game.LobbyServer.logic.action;

public abstract class CostMoneyTask {
    public abstract void execute(long playerId, boolean isSuccess, String args) throws Throwable;
    public abstract String getExecuteName();
}
