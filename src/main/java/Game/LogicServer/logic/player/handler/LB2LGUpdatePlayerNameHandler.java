/*
 * Renames a player at the lobby's request: for an online player, the handler writes the new name
 * onto the player record through PlayerProxy and then calls
 * PlayerMessageSend.sendUpdatePlayerNameMsg with the same name.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LB2LGUpdatePlayerNameHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
    	LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;
		
		PServer.LB2LGUpdatePlayerNameRequest req = (PServer.LB2LGUpdatePlayerNameRequest)msg.getBody();
		String playerName = req.getPlayerName();
		
		PlayerProxy proxy = new PlayerProxy(msg.getPlayerId());
		// The name is not checked for length or uniqueness here; the string is stored exactly as
		// received.
		proxy.getPlayer().setPlayerName(playerName);
		
		//发送消息
		PlayerMessageSend.sendUpdatePlayerNameMsg(msg.getPlayerId(), playerName);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGUpdatePlayerNameRequest.class;
    }
}
