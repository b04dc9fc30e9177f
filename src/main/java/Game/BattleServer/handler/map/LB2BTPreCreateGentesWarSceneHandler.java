/*
 * Pre-creates gentes war scenes requested by another server, one per land in the body. Each land
 * gets the next available map thread, and a CreateGensWarSceneTask is queued on that thread, so
 * scene creation runs there rather than here. An empty land list queues nothing.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.CreateGensWarSceneTask;
import Game.BattleServer.scene.MapThread;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 创建行会战地图
 */
public class LB2BTPreCreateGentesWarSceneHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {

        SsCenter.LB2BTPreCreateGentesWarScene pb = SsCenter.LB2BTPreCreateGentesWarScene.class.cast(msg.getBody());

        for (SsCenter.BattleLandInfo battleInfo : pb.getLandsList()) {
            MapThread mapThread = BattleThreadManager.getInstance().getNextAvailableThread();
            mapThread.getThread().put(new CreateGensWarSceneTask(battleInfo, mapThread));
        }
    }

    @Override
    public String getExecuteName() {
        // Returns the fixed name "common" instead of the inherited name that the role-based
        // handlers keep.
        return "common";
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LB2BTPreCreateGentesWarScene.class;
    }
}
