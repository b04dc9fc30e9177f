/*
 * Handles a shop tab click: if the sending player is online, the tab type from the C2SClickShopTab
 * body goes to a new PlayerShopProxy's clickTab method.
 */
package Game.LogicServer.logic.shop.handler;

import Game.LogicServer.logic.shop.PlayerShopProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PShop;

public class C2SClickShopTabHandler  extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline role = LgOnlines.getInstance().find(playerId);
		if(role == null){
			return;
		}
		PShop.C2SClickShopTab pb = (PShop.C2SClickShopTab)msg.getBody();
		
		PlayerShopProxy proxy = new PlayerShopProxy(playerId);
		proxy.clickTab(pb.getTabType());
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		// The framework decodes the body as this type, and the cast in handler depends on it.
		return PShop.C2SClickShopTab.class;
	}
}
