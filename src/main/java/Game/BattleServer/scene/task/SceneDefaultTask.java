/*
 * Base ITask whose execute does nothing and whose execute name is null; subclasses override what
 * they need.
 */
package Game.BattleServer.scene.task;

import Game.ServerCore.framework.thread.ITask;

/** 场景线程任务 */
public class SceneDefaultTask implements ITask {

    @Override
    public void execute() throws Throwable {

    }

    @Override
    public String getExecuteName() {
        return null;
    }
}
