/*
 * Builds protobuf responses that describe bag changes and pushes each one to a single player's
 * session through SendMessage.sendLogicToSession, each kind under its own fixed message number.
 * Callers pass the bag type and the owning resource id so the client can tell which bag changed.
 * The item-achievement message carries plain item id and count pairs instead of full items.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.ServerCore.logic.pb.PItem;

import java.util.List;
import java.util.Map;

import xbean.logic.Item;

public class BagMessageSend {
	/*
	 * 发送卸下道具的消息
	 * @param type 包的类型
	 * @param resId 包所属于的对象id
	 * @param itemSrl 道具实例编号
	 */
	public static void sendTakeDownItemMessageMessage(long playerId, int type, long resId, long itemSrl){
		PItem.ProtoTakeDownItemResponse.Builder builder = PItem.ProtoTakeDownItemResponse.newBuilder();
		builder.setInventoryType(type);
		builder.setResId(resId);
		builder.setItemSrl(itemSrl);
		SendMessage.sendLogicToSession(playerId, 200063, builder.build());
	}
	
	/*
	 * @param items异变化的道具列表
	 * @param bagType异化包的类型
	 * @param resId包所属于的对象id 比如背包的类型为MAP_CELL时候resId为地图的id
	 * description: 
	 * 消息名　updateBag:
	 */
	public static void updateBagMessage(long playerId, List<Item> items,int bagType,long resId){
		PItem.ProtoUpdateBagResponse.Builder buidler = PItem.ProtoUpdateBagResponse.newBuilder();
		buidler.setBagType(bagType);
		buidler.setResId(resId);//目前暂时不用管resId的处理
		// Each changed Item is converted by ItemManager.createItemBuilder; an empty list still
		// sends a response with no items.
		for(Item item : items){
			buidler.addItems(ItemManager.getInstance().createItemBuilder(item));
		}
		SendMessage.sendLogicToSession(playerId, 200009, buidler);
	}
	
	/**
	 * 发送删除道具信息
	 * @param itemsrl
	 */
	public static void delItemMessage(long playerId, long itemsrl,int bagType ,long resId){
		PItem.ProtoDelItemResponse.Builder builder = PItem.ProtoDelItemResponse.newBuilder();
		builder.setItemSrl(itemsrl);
		builder.setInventoryType(bagType);
		builder.setResId(resId);
		SendMessage.sendLogicToSession(playerId, 200011, builder.build());
	}
	
	
	/**
	 * 发送道具获得成就的消息
	 * @param playerId
	 * @param items
	 */
	public static void sendItemAchiveMessage(long playerId, Map<Integer, Integer> items){
		// A null or empty map sends nothing, so callers need not filter first.
		if (items == null || items.size() < 1)
			return;
		PItem.PBItemAchiveResponse.Builder builder = PItem.PBItemAchiveResponse.newBuilder();
		for (int itemId : items.keySet()) {
			// Each map entry becomes one ProtoBaseItem with the id and count, in the map's
			// iteration order.
			int itemNum = items.get(itemId);
			PItem.ProtoBaseItem.Builder itembase = PItem.ProtoBaseItem.newBuilder();
			itembase.setItemId(itemId);
			itembase.setItemCount(itemNum);
			builder.addItems(itembase);
		}
		SendMessage
				.sendLogicToSession(playerId, 200056, builder.build());
	}


}
