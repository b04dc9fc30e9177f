/*
 * Wraps a CostMoneyTask and one outcome (player, success flag, args) as an ITask, so the task's
 * callback can be queued and run later.
 */
package Game.LobbyServer.logic.action;

import Game.ServerCore.framework.thread.ITask;

/**
 * 扣除请求回调
 */
public class AbsCostMoneyAction implements ITask {
    CostMoneyTask task;
    long playerId;
    boolean isSuccess;
    String args;

    public AbsCostMoneyAction(CostMoneyTask task, long playerId, boolean isSuccess, String args){
        this.task = task;
        this.playerId = playerId;
        this.isSuccess = isSuccess;
        this.args = args;
    }

    @Override
    public void execute() throws Throwable {
        // Delegates with the stored values; this wrapper adds no logic.
        task.execute(playerId, isSuccess, args);
    }

    @Override
    public String getExecuteName() {
        // Reports the wrapped task's name rather than its own.
        return task.getExecuteName();
    }
}
