/*
 * Handles the battle monitor's reply to a dungeon entry request for an online player. A usable
 * scene moves the player on through GameSendMessage.applyMapRlt; otherwise the player gets a
 * notice chosen by map type.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.SsCenter;

/**
* @Description: 副本详情
**/
public class BMBT2LGEnterDungeonRespHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        SsCenter.BMBT2LGEnterDungeonResp resp = (SsCenter.BMBT2LGEnterDungeonResp) msg.getBody();
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) return;

        long sceneId =  resp.getSceneId();
        PUdpsync.ProtoUDPMapInfo mapinfo  = resp.getInfo();
        // A missing map info, a non-positive scene id, an empty gateway ip or a zero port each
        // mean no room could be allocated.
        if(mapinfo == null || sceneId <= 0 || StringUtil.isEmpty(mapinfo.getGip()) || mapinfo.getGport() == 0) {
            //副本地图无空间
            switch (resp.getMapType()) {
                case 3:
                    PlayerMessageSend.sendNticeMessage(114, playerId);
                    break;
                case 5:
                    PlayerMessageSend.sendNticeMessage(30, playerId);
                    break;
            }

            return;
        }

        GameSendMessage.applyMapRlt(sceneId, mapinfo, playerId);

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * handler casts msg.getBody() to this type, so the two must stay in step.
     */
    @Override
    public Object initBodyClass() {
        return SsCenter.BMBT2LGEnterDungeonResp.class;
    }
}
