/*
 * Applies a client's head-style change: the handler looks up the sender among online players and
 * ignores the request if the sender is not found. Otherwise it casts the body to the change-head
 * request and hands its style id to modifyHead on a new PlayerProxy for that player.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

public class C2SPlayerChangeHeadHandler extends ABSHandler{
    @Override
    public void handler(final Message msg) throws Throwable {
    	long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		//C2SChangePlayerHeadRequest
		PPlayer.C2SChangePlayerHeadRequest req = (PPlayer.C2SChangePlayerHeadRequest)msg.getBody();
		// A fresh proxy is built for each request, keyed only by the player id from the message.
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		playerProxy.modifyHead(req.getPlayerHeadStyleId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PPlayer.C2SChangePlayerHeadRequest.class;
    }
}
