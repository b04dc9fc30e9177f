/*
 * Moves an online player into a map that the lobby chooses. The handler needs both the online
 * player and its online user, then looks up the map id in the GameWorldMapModel config and
 * switches on the map type. Type 1 enters the home, type 2 enters a monster dungeon using the
 * request's dungeon and position, and types 3 and 4 send a map-line apply message built from the
 * packed position. An unknown map id or map type ends the call with no reply.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.dungeon.PlayerDungeonManager;
import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.LogicServer.online.LgUserOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.pb.PServer;

public class LB2LGEnterAreaDungeonHandler extends ABSHandler {

    @Override
    public void handler(final Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        LgUserOnline user =LgOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if(user == null){
        	return;
        }

        PServer.LB2LGEnterAreaDungeon req = (PServer.LB2LGEnterAreaDungeon) msg.getBody();
        int mapId = req.getMapId();
        GameWorldMapModel model = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(mapId);
        if (model == null) {
            return;
        }
        // 进入房间
        int mapType = model.getMapType();
        switch (mapType) {
        case 1:
            PlayerDungeonManager.getInstance().enterHome(playerId,mapId);
            break;
        case 2:
            PlayerDungeonManager.getInstance().enterMonsterDungeon(player.getPlayerId(), mapId, req.getDungeon(), req.getPositionIndex());
            break;
        case 3:
        case 4:
            // Misc splits the position index into areaInfo and xy. The area id is then taken from
            // areaInfo with getIntLow and cast to short, which keeps only its low 16 bits.
            int areaInfo = Misc.getLongHigh(req.getPositionIndex());
            int xy  = Misc.getLongLow(req.getPositionIndex());
            short areaId = (short)Misc.getIntLow(areaInfo);
            GameSendMessage.sendApplyMapLineMessage(mapType, req.getDungeon().getDungeonId(), areaId, xy, playerId);
            break;
        default:
            break;
        }

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGEnterAreaDungeon.class;
    }
}
