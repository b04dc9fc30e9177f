/*
 * Handles a request to enter a dungeon scene on a map thread, reading the player, scene and
 * dungeon ids from the request body. It looks the scene up in the thread's scene manager and, if
 * it is missing and the map type allows it, builds a dynamic scene from the dungeon config and
 * launches its battle engine. When a scene is available, the player is registered as pending in
 * Onlines and the reply carries the scene id plus this server's WAN IP and UDP port. If config
 * lookup or creation fails, it returns early and sends no reply.
 */
package Game.BattleServer.scene;

import Game.BattleServer.BattleServer;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.task.SceneDefaultTask;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.map.DungeonModel;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.SsCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PendingEnterScene extends SceneDefaultTask {

    private static final Logger logger = LoggerFactory.getLogger(PendingEnterScene.class);

    private Message reqMsg;

    private MapThread mapThread;

    public PendingEnterScene(Message msg, MapThread mapThread) {

        this.reqMsg = msg;

        this.mapThread = mapThread;
    }

    @Override
    public void execute() throws Throwable {

        // The cast assumes the request body is an enter-dungeon message; any other body type
        // throws ClassCastException out of execute.
        SsCenter.LG2BMBTEnterDungeon pb = (SsCenter.LG2BMBTEnterDungeon) this.reqMsg.getBody();

        long sceneId = pb.getSceneId();

        int dungeonId = pb.getDungeonId();

        MConsole.error("roleId: %s, sceneId: %s", pb.getPlayerInfo().getPlayerId(), sceneId);

        Scene scene = this.mapThread.getSceneManager().getSceneByID(sceneId);

        // For map type 5 a missing scene is not created, so scene stays null and the reply goes
        // out without a scene id or address.
        if (scene == null && createWhenNotExists(pb.getMapType())) {

            DungeonModel dungeonCfg = ConfigManager.getInstance().getConf(DungeonModel.class).get(dungeonId);

            if (dungeonCfg == null) {
                logger.error("create scene dungeonId: {} not exsits ......", dungeonId);
                return;
            }

            CreateSceneParams params = new CreateSceneParams();
            // The created scene gets the requesting server's id through the params.
            params.serverId = this.reqMsg.getServerId();

            scene = SceneFactory.createDynamicScene(dungeonCfg.getMapID(), params, this.mapThread);

            // A scene id of 0 counts as a failed creation, just like null.
            if (scene == null || scene.getSceneID() == 0) {
                logger.error("create scene (mapId:{})  error {}", dungeonCfg.getMapID(), params);
                return;
            }

            // Only newly created scenes are launched here; a scene found by id is reused as it is.
            scene.battleEngine.launch(dungeonId, pb.getMapType(), pb.getAreaId(), pb.getXy());

            MConsole.error("create scene mapId: %s, sceneId: %s", dungeonId, sceneId);
        }

        MConsole.error("getScene - mapType: %s, id:%s, expectSceneId:%s, gotSceneId:%s ", pb.getMapType(), dungeonId, sceneId, scene);

        SsCenter.BMBT2LGEnterDungeonResp.Builder builder = SsCenter.BMBT2LGEnterDungeonResp.newBuilder();
        builder.setAreaId(pb.getAreaId())
                .setMapType(pb.getMapType())
                .setXy(pb.getXy());

        if (scene != null) {

            RoleInfo pendingRole = new RoleInfo(pb.getPlayerInfo());

            // The id is read from the scene itself, because a created scene's id comes from the
            // factory rather than from the requested sceneId.
            pendingRole.sceneId = scene.getSceneID();

            Onlines.getInstance().addPendingPlayer(pb.getPlayerInfo().getPlayerId(), pendingRole);

            builder.setSceneId(scene.getSceneID())
                    .setInfo(PUdpsync.ProtoUDPMapInfo.newBuilder()
                            .setGip(BattleServer.battleServerCfg.getWanIp())
                            .setGport(BattleServer.battleServerCfg.getAcceptUdpPort())
                    );
        }

        // Reaching this point, the reply is sent whether or not a scene exists, so the receiver
        // tells success from failure by whether scene id and address are set.
        Message message = ProtocolPack.pack(2002, builder);

        SendMessage.roleSend2Monitor(pb.getPlayerInfo().getPlayerId(), message, this.reqMsg.getServerId());
    }

    // Scenes of map type 5 are never created on demand.
    protected boolean createWhenNotExists(int type) {

        // For example, type 5 returns false, while every other value, including 0 or a negative,
        // returns true.
        if (5 == type) {
            return false;
        }
        return true;
    }
}
