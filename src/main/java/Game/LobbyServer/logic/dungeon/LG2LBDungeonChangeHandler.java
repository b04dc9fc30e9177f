/*
 * Handles a dungeon change message on the lobbyLogic executor: it reads the dungeon from the
 * request, builds a MapDungeonProxy from the request's position index and the dungeon's map id,
 * and hands the dungeon to that proxy.
 */
package Game.LobbyServer.logic.dungeon;

import Game.LobbyServer.logic.warzone.MapDungeonProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBDungeonChangeHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        PServer.LG2LGDungeonChangeInfo req = (PServer.LG2LGDungeonChangeInfo) msg.getBody();
        PServer.PBDungeon pDungeon = req.getDungeon();
        MapDungeonProxy proxy = new MapDungeonProxy(req.getPositionIndex(), pDungeon.getMapId());
        proxy.LG2LBDungenonChange(pDungeon);
    }


    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    public Object initBodyClass() {
        return PServer.LG2LGDungeonChangeInfo.class;
    }
}
