/*
 * Answers a client's item tips request. After the online check, the handler finds the bag by type
 * and resId, looks up the item by serial, and hands an ItemTipsProxy for it to PlayerMessageSend
 * to send the reply.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.item.ItemTipsProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

import xbean.logic.Item;

public class C2SGetItemTipsHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player == null){
			return;
		}
		PItem.C2SGetItemTips req = (PItem.C2SGetItemTips) msg.getBody();
		
		int bagType = req.getBagType();
		long resId = req.getResId();
		long itemSrl = req.getItemSrl();
		// This overload also takes resId, unlike the delete, split and use handlers, which look up
		// the bag by type only.
		BaseBagProxy srcBag = BagFacade.getBag(playerId, bagType, resId);
		// A missing bag or item ends the request without any reply to the client.
		if (srcBag == null) {
			return;
		}
		Item item = srcBag.getItemBySrl(itemSrl);
		if (item == null) {
			return;
		}
		PlayerMessageSend.sendGetItemTipsMsg(playerId,new ItemTipsProxy(playerId, item));
	}
	
	@Override
	public String getExecuteName() {
		
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		
		// Must match the type the body is cast to in handler.
		return PItem.C2SGetItemTips.class;
	}
}
