/*
 * Splits one item stack in a player's bag. The bag is found by the requested inventory type,
 * splitItem is called with the item serial, and then a take-down message echoing the inventory
 * type, resId and serial is sent to the player. Players not found online are ignored.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

/**
 * 拆分道具请求
 *
 */
public class TakeDownItemHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player==null){
			return;
		}
		PItem.ProtoTakeDownItemRequest req = (PItem.ProtoTakeDownItemRequest)msg.getBody();
		
		int bagType = req.getInventoryType();
		long itemSrl = req.getItemSrl();
		
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType);
		// The handler does not look the item up itself; the serial goes straight to splitItem.
		bag.splitItem(itemSrl);
		// Sent once splitItem returns without throwing; resId is only echoed here and is not used
		// for the bag lookup.
		BagMessageSend.sendTakeDownItemMessageMessage(playerId, req.getInventoryType(), req.getResId(), itemSrl);
	}
	
	@Override
	public String getExecuteName() {
		
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		
		return PItem.ProtoTakeDownItemRequest.class;
	}

}
