/*
 * Wraps a message and a handler as a scene-thread task, so that running the task passes the
 * message to the handler.
 */
package Game.BattleServer.scene.task;

import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;

/** 绑定线程的任务 */
public class BindThreadTask extends SceneDefaultTask{

    private Message msg;
    private IHandler handler;

    public BindThreadTask(Message msg, IHandler handler){
        this.msg = msg;
        this.handler = handler;
    }

    @Override
    public void execute() throws Throwable {
        // A null handler makes the task a no-op rather than a NullPointerException.
        if(handler == null){
            return;
        }

        handler.handler(msg);
    }

    @Override
    public String getExecuteName() {
        return null;
    }
}
