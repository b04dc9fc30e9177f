/*
 * Handles a shop purchase request: if the sending player is online, the id from the C2SBuyShop
 * body goes to a new PlayerShopProxy's buy method.
 */
package Game.LogicServer.logic.shop.handler;

import Game.LogicServer.logic.shop.PlayerShopProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PShop;

public class C2SBuyShopHandler  extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline role = LgOnlines.getInstance().find(playerId);
		// Requests from players not in the online registry are silently dropped.
		if(role == null){
			return;
		}
		PShop.C2SBuyShop pb = (PShop.C2SBuyShop)msg.getBody();
		
		PlayerShopProxy proxy = new PlayerShopProxy(playerId);
		proxy.buy(pb.getId());
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		return PShop.C2SBuyShop.class;
	}
}
