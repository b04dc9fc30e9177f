/*
 * Turns a gens-war declaration from the client into a call on GentesWarProxy. It reads the
 * C2SGensWarDeclare body and looks the sender up in LbOnlines. If the sender is found, it passes
 * the own-land id and the target-land id to declareWar on a proxy built for that player id.
 */
package Game.LobbyServer.logic.gentes.war.handler;

import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class C2SGensWarDeclareHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        PGentes.C2SGensWarDeclare pb = (PGentes.C2SGensWarDeclare) msg.getBody();
        long playerId = msg.getPlayerId();
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // A sender missing from LbOnlines gets no reply from this handler and no proxy is built.
        if (player == null) return;
        GentesWarProxy warProxy = new GentesWarProxy(playerId);
        warProxy.declareWar(pb.getMyLandId(), pb.getDestLandId());
    }

    @Override
    public String getExecuteName() {
        // Every gens-war handler here returns this same execute name.
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.C2SGensWarDeclare.class;
    }
}
