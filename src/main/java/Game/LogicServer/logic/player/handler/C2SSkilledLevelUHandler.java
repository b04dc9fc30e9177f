/*
 * Levels up a skilled entry for the sending player: after confirming the player is online, the
 * handler reads the id from the level-up request and passes it to levelUp on a
 * PlayerSkilledExpInfoProxy created for that player. Senders who are not online are ignored with
 * no reply.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

public class C2SSkilledLevelUHandler extends ABSHandler {
    @Override
    public void handler(final Message msg) throws Throwable {
        LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) {
            return;
        }
        PPlayer.C2SSkilledLevelUp req = (PPlayer.C2SSkilledLevelUp) msg.getBody();
        PlayerSkilledExpInfoProxy playerProxy = new PlayerSkilledExpInfoProxy(msg.getPlayerId());
        playerProxy.levelUp(req.getId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PPlayer.C2SSkilledLevelUp.class;
    }
}
