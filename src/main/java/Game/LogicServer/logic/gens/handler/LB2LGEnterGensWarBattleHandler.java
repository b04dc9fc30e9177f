/*
 * Handles a lobby request to enter a gentes war battle. It refreshes the online player's gentes
 * id, name and icons from the request, then asks the map side to enter the request's land id as a
 * dungeon of map type 5.
 */
package Game.LogicServer.logic.gens.handler;

import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LB2LGEnterGensWarBattleHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        PServer.LB2LGEnterGensWarBattle pb = (PServer.LB2LGEnterGensWarBattle)msg.getBody();
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        // Only an online player is handled; otherwise the request is dropped before any map
        // request is sent.
        if(player == null)
            return;
        player.getPlayerInfo().gentesId = pb.getGensId();
        player.getPlayerInfo().gentesName = pb.getGensName();
        player.getPlayerInfo().gentesIcon.clear();
        for(int i=0;i<pb.getIconsCount();i++){
            player.getPlayerInfo().gentesIcon.put(pb.getIconsList().get(i).getType(),pb.getIconsList().get(i).getValue());
        }
        GameSendMessage.sendApplyMapLineMessage(5,pb.getLandId(),0,0,playerId);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGEnterGensWarBattle.class;
    }
}
