/*
 * Deletes one item from a player's bag on request. After the online check, the item is found by
 * serial in the bag of the requested type and its config is checked for the precious flag. Only
 * then is it removed through the bag proxy; precious items are refused with notice 107 and stay in
 * the bag.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.pb.PItem;

import xbean.logic.Item;

/**
 * 删除道具请求
 *
 */
public class DelItemHandler extends ABSHandler {
	
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player == null){
			return;
		}
		PItem.ProtoDelItemRequest req = (PItem.ProtoDelItemRequest)msg.getBody();
		
		int bagType = req.getInventoryType();
		long itemSrl = req.getItemSrl();
		
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType);
		
		Item item = bag.getItemBySrl(itemSrl);
		// An unknown serial ends the request silently, with no notice.
		if (item == null) {
			return;
		}
		ItemModel model = ConfigManager.getInstance().getConf(ItemModel.class)
		.get(item.getItemId());
		// 贵重道具不允许删除
		if(model.PreciousItem != 0)
		{
			PlayerMessageSend.sendNticeMessage(107, playerId);
			return;
		}
		// Removal happens only after both checks pass, so a refused item is never touched.
		bag.removeItem(itemSrl, 3, true);
	}
	
	@Override
	public String getExecuteName() {
		
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		
		return PItem.ProtoDelItemRequest.class;
	}

}
