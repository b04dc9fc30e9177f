/*
 * Replaces the gentes id, name and icon map on an online player's record with the values in a
 * gentes change message. Players not found online are skipped, and nothing is sent anywhere.
 */
package Game.LogicServer.logic.gens.handler;

import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class SSGentesChangeHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }
        // The body is cast only after the online check, so an offline player's message is never
        // read.
        PGentes.SSProtoGentesChangeInfo req = (PGentes.SSProtoGentesChangeInfo)msg.getBody();
        player.getPlayerInfo().gentesId = req.getGentesId();
        player.getPlayerInfo().gentesName = req.getGentesName();
        // Clearing first means the icon map holds exactly the types in this message, none left
        // from an earlier gentes.
        player.getPlayerInfo().gentesIcon.clear();
        for(int i=0;i<req.getIconsCount();i++){
            player.getPlayerInfo().gentesIcon.put(req.getIconsList().get(i).getType(),req.getIconsList().get(i).getValue());
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PGentes.SSProtoGentesChangeInfo.class;
    }
}
