/*
 * Stores a chat-limit end time on the player record: the handler ignores players who are not
 * online, reads the end time from the limit request, and writes it through PlayerProxy onto the
 * player with setLimitMessageEndTime.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class GetLobbyChatLimitHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
    	long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PServer.SSProtoLimitChatRequest req = (PServer.SSProtoLimitChatRequest)msg.getBody();
		long limitMessageEndTime = req.getLimitMessageEndTime();
		
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// The value is stored as received, with no comparison against the current time or against
		// an earlier limit.
		playerProxy.getPlayer().setLimitMessageEndTime(limitMessageEndTime);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.SSProtoLimitChatRequest.class;
    }

}
