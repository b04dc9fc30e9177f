/*
 * Fetches information on one land. It passes both the land id and the land type from the
 * C2SGensWarLandInfo body to landInfo on a GentesWarProxy for the sending player.
 */
package Game.LobbyServer.logic.gentes.war.handler;

import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class C2SGensWarLandInfoHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        PGentes.C2SGensWarLandInfo pb = (PGentes.C2SGensWarLandInfo) msg.getBody();
        long playerId = msg.getPlayerId();
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // A sender missing from LbOnlines is ignored and no proxy is created.
        if (player == null) return;
        GentesWarProxy warProxy = new GentesWarProxy(playerId);
        // Of these handlers, only this one forwards a second field, the land type, together with
        // the land id.
        warProxy.landInfo(pb.getLandId(), pb.getLandType());
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SGensWarLandInfo.class;
    }
}
