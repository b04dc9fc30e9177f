/*
 * Queues a role's entry into a play scene on the map thread that owns the scene. The scene id from
 * the body selects an existing map thread, and if none holds it, the next available thread is
 * used. A PendingEnterScene wrapping the whole message is then put on that thread's queue.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.PendingEnterScene;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 进入玩法
 */
public class LG2BMBTEnterDungeonHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        SsCenter.LG2BMBTEnterDungeon request = SsCenter.LG2BMBTEnterDungeon.class.cast(msg.getBody());

        long sceneId = request.getSceneId();

        MapThread mapThread = BattleThreadManager.getInstance().getMapThreadBySceneId(sceneId);
        // A null result means no thread holds this scene yet, so a fresh thread is picked to host
        // it.
        if (null == mapThread) {
            mapThread = BattleThreadManager.getInstance().getNextAvailableThread();
        }

        // 在Game BattleServer 进程玩法地图线程里创建该地图并自动进入
        mapThread.getThread().put(new PendingEnterScene(msg, mapThread));
    }

    @Override
    public String getExecuteName() {
        return "common";
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BMBTEnterDungeon.class;
    }
}
