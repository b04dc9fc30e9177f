/*
 * Handles a use-item request by dispatching on item type. The item is found by serial in the bag
 * of the requested type, its ItemModel type selects an AbsUseItemProc from ItemManager, and that
 * processor applies the actual effect. A success reply echoing inventory type, resId and serial is
 * sent only when the processor returns true. A missing item gets notice 13; unsupported types and
 * failed uses end with no reply from this handler.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.item.use.AbsUseItemProc;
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
 * 使用道具请求
 *
 */
public class UseItemHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline op = LgOnlines.getInstance().find(playerId);
		if (op == null) {
			return;
		}

		PItem.ProtoUseItemRequest req = (PItem.ProtoUseItemRequest)msg.getBody();

		int bagType = req.getInventoryType();
		// resId plays no part in finding the bag or item; it is only echoed in the reply.
		long resId = req.getResId();
		long itemSrl = req.getItemSrl();

		BaseBagProxy bag = BagFacade.getBag(playerId, bagType);
		// 首先获取道具
		Item item = bag.getItemBySrl(itemSrl);
		if (item == null) {
            PlayerMessageSend.sendNticeMessage(13, playerId);
			return;
		}

		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
        // 获取使用道具处理器
        AbsUseItemProc proc = ItemManager.getInstance().getUseItemProc(itemModel.getItemType());
        // 如果没有找到，就说明这个道具暂时不支持使用
        if (proc == null) {
        	// Types without a registered processor end here without any notice to the client.
        	return;
        }

    	// 通过使用道具处理器，处理使用道具请求
        if(!proc.useItem(playerId, bagType, itemSrl, 1, req.getPos(), req.getDir())){
        	// On false the handler sends nothing more.
        	return;
        }

        // 发送使用道具成功回复
        PItem.ProtoUseItemResponse.Builder builder = PItem.ProtoUseItemResponse.newBuilder();
        builder.setInventoryType(bagType);
        builder.setResId(resId);
        builder.setItemSrl(itemSrl);
        SendMessage.sendLogicToSession(playerId, 200012, builder);
	}

	@Override
	public String getExecuteName() {

		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {

		return PItem.ProtoUseItemRequest.class;
	}

}
