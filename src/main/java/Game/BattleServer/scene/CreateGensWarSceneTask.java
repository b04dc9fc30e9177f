/*
 * Handles a request to open a clan-war scene by casting the queued message to a battle land
 * description and looking up that land's map in configuration. It builds a dynamic scene on the
 * map, starts the scene's battle engine and clan-vs-clan battle for the land, and reports the
 * land, scene and battle server IDs to the monitor. A land with no configuration ends the task
 * quietly, and a scene that fails to build is only logged.
 */
package Game.BattleServer.scene;

import Game.BattleServer.BattleServer;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.battle.gvsg.GvsGBattle;
import Game.BattleServer.scene.task.SceneDefaultTask;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.gentes.GentesWarLandModel;
import Game.ServerCore.logic.pb.SsCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 创建氏族战场景。
 */
public class CreateGensWarSceneTask extends SceneDefaultTask {

    private static final Logger logger = LoggerFactory.getLogger(CreateGensWarSceneTask.class);

    /**
     * Holds the raw request; execute expects an SsCenter.BattleLandInfo, and any other type fails
     * the cast with ClassCastException.
     */
    private Object reqData;

    private MapThread mapThread;

    public CreateGensWarSceneTask(Object msg, MapThread mapThread) {
        reqData = msg;
        this.mapThread = mapThread;
    }

    @Override
    public void execute() throws Throwable {
        SsCenter.BattleLandInfo landInfo = (SsCenter.BattleLandInfo) reqData;
        GentesWarLandModel warLandModel = ConfigManager.getInstance()
                .getConf(GentesWarLandModel.class).get(landInfo.getLandId());
        // No land entry for this ID means nothing is created and nothing is reported.
        if (warLandModel == null) {
            return;
        }
        CreateSceneParams params = new CreateSceneParams();
        // Asks for a scene that is neither unloaded nor halted when its last role leaves, the two
        // cases DynamicScene.emptyProcess handles.
        params.stilAliveWhileEmpty = true;
        params.stilHeartBeat = true;
        Scene scene = SceneFactory.createDynamicScene(warLandModel.mapId, params, mapThread);
        // A scene ID of 0 marks a failed build, which DynamicScene.load sets when the map has no
        // template; null is checked as well.
        if (scene != null && scene.getSceneID() != 0) {
            scene.battleEngine.launch(landInfo.getLandId(), 5);
            GvsGBattle gentesBattle = scene.getBattleEngine().getGvsGBattle();
            gentesBattle.initData(landInfo);
            // 通知管理服
            SsCenter.LB2BTPreCreateGentesWarSceneResp.Builder pb = SsCenter.LB2BTPreCreateGentesWarSceneResp.newBuilder();
            pb.setLandId(landInfo.getLandId());
            pb.setSceneId(scene.getSceneID());
            pb.setBattleServerId(BattleServer.battleServerCfg.getId());
            Message msg = ProtocolPack.pack(2033, pb);
            SendMessage.sendToMonitor(msg);
        } else {
            // On failure the monitor gets no reply, and this log line is the only record.
            logger.error("create scene (mapId:{})  error {}", warLandModel.mapId, params);
        }
    }

}
