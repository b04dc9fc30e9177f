/*
 * Handles the lobby's gens-land request for a player: the handler returns early when the player is
 * not online. Otherwise it creates a PlayerHomeProxy for that player and casts the message body to
 * the add/del gens-land request type named by initBodyClass.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

/**
 * 花费、退还家族领地
 */
public class LB2LGAddDelGensLandHandler extends ABSHandler{
    @Override
    public void handler(final Message msg) throws Throwable {
    	LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;
		PlayerHomeProxy proxy = new PlayerHomeProxy(msg.getPlayerId());
		
		PServer.LB2LGAddDelGensLandRequest req = (PServer.LB2LGAddDelGensLandRequest)msg.getBody();
		
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGAddDelGensLandRequest.class;
    }
}
