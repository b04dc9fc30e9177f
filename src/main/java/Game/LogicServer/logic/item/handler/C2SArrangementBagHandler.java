/*
 * Handles a client request to rearrange a player's bag. Players not found online are ignored;
 * otherwise PlayerBagProxy.arrangementBag does the work, and this handler reads nothing from the
 * request body.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class C2SArrangementBagHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player==null){
			return;
		}
		new PlayerBagProxy(playerId).arrangementBag();
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		// handler never reads the body, so this class only identifies the request type.
		return PItem.C2SArrangementBagRequest.class;
	}

}
