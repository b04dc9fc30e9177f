/*
 * Moves an item between two bags in one of three ways: into an empty cell, onto a stack of the
 * same item, or by swapping two different items. Both bags come from BagFacade by type and
 * resource id. After a move, each bag is notified with its tracked serial. Weight taken out of a
 * type 3 source is added to that resource's lost weight, up to its total. A move from type 3 into
 * type 1 advances quest condition 4 by the moved count.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.pb.PMap;

import xbean.logic.DungeonResource;
import xbean.logic.Item;

/**
 * 副本中车内与背包之间  移动物品
 */
public class ExchangeBagItemHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		// 获取用户信息
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;

		// 获取客户端请求信息
		PMap.ProtoExchangeItemRequest req = (PMap.ProtoExchangeItemRequest) msg.getBody();
		int srcBagType = req.getScrInventoryType();		//源背包类型
		long srcItemSrl = req.getItemSrl();				//原物品ID
		long srcResId = req.getSrcResId();
		
		int targetcBagType = req.getDestInventoryType();//目标背包类型
		long targetItemSrl = req.getDestItemSrl();		// 物品ID
		long targetResId = req.getDestResId();
		int targetItemType = req.getDestItemtype();

		//初始化背包
		BaseBagProxy srcBag = BagFacade.getBag(playerId, srcBagType, srcResId);
		BaseBagProxy targetBag = BagFacade.getBag(playerId, targetcBagType, targetResId);

		// 物品缓存
		Item srcItem = srcBag.getItemBySrl(srcItemSrl);
		if(srcItem == null){
			return;
		}

		// Holds the weight of what left the source bag, set by whichever branch runs; it feeds the
		// dungeon resource update below.
		double loseWeight = 0;
		
		// 1.目标为空，移动物品过去
		// 2.目标同物品 能叠加，扣除原物品，增加新物品
		// 3.物品不同，能互相替换位置的，移动物品
		
		//任务相关
		int finalAddItemId = srcItem.getItemId(); 
		// Every move branch sets this except the swap between two bags of the same type, where it
		// stays 0.
		int finalAddItemNum = 0;
		
		if (targetItemSrl == 0) {		//1.目标为空，目标放在空的地方
			
			Item copySrc = new Item(srcItem);			
			// The serial is zeroed before insertion and read back from the copy afterwards, so the
			// target cell is tracked by whatever serial addItemCell leaves on the copy.
			copySrc.setItemSrl(0);
			copySrc.setItemLoc(targetItemType);

			//目标格子容量超出上限丢弃
			int maxCount = targetBag.getItemMaxCount(targetItemType, srcItem.getItemId());
			// Example: 30 in the source and a cell max of 20 give a copy of 20. Only 20 are then
			// deleted from the source, so 10 stay there.
			if (copySrc.getItemNum() > maxCount)
				copySrc.setItemNum(maxCount);
			
			boolean rlt = targetBag.addItemCell(copySrc, true);
			if (!rlt) 		//背包无法容纳
				return;
			
			targetItemSrl = copySrc.getItemSrl();
			
			// 在原背包扣除
			srcBag.delItem(srcItemSrl, copySrc.getItemNum(), 0, true);
			loseWeight = ItemManager.getInstance().getWeight(copySrc);
			finalAddItemNum = copySrc.getItemNum();
			
		} else {						//目标有物品 1.同物品，能叠加  2.物品不同，能替换位置的，移动物品
			Item targetItem = targetBag.getItemBySrl(targetItemSrl);
			if (targetItem == null)
				return;
					
			if (targetItem.getItemId() == srcItem.getItemId()) {		//1.同物品，能叠加
				
				ItemModel imodel = ConfigManager.getInstance().getConf(ItemModel.class).get(targetItem.getItemId());
				if (imodel == null)
					return;

				int max = targetBag.getItemMaxCount(targetItem.getItemLoc(), srcItem.getItemId());
				
				// Free room in the target stack: a max of 20 with 15 held gives 5. A full stack
				// returns with nothing moved.
				int needNum = max - targetItem.getItemNum();				
				if (needNum == 0)
					return;
				
				// The whole source stack fits, for example 3 into a room of 5. The source item is
				// removed and the target grows by its count.
				if (srcItem.getItemNum() <= needNum) {
					
					int addNum = srcItem.getItemNum();
					// Within one bag, stacking an item onto its own serial returns, and the source
					// is removed before the add. Between bags, the add comes first, and the source
					// is removed only if the add succeeded.
					if( srcBagType == targetcBagType && srcResId == targetResId){//源和目标都是同一个背包
						if (srcItemSrl == targetItemSrl)
							return;
						srcBag.removeItem(srcItem.getItemSrl(), 2, true);
						targetBag.addItemNum(targetItemSrl, addNum, 2, true);
					}else{
						if( !targetBag.addItemNum(targetItemSrl, addNum, 2, true) )
							return;
						srcBag.removeItem(srcItem.getItemSrl(), 2, true);
					}
					
					loseWeight = ItemManager.getInstance().getWeight(srcItem);
					finalAddItemNum = addNum;
				} else {
					// Partial fill: a source of 8 with room for 5 moves 5 and leaves 3. The weight
					// comes from a temporary item holding 5 of that id.
					if (!targetBag.addItemNum(targetItemSrl, needNum, 2, true))	//增加指定数量
						return;
					
					srcBag.delItem(srcItemSrl, needNum, 2, true);					//扣除源背包中对应数量
					
					Item delItem = new Item();
					delItem.setItemId(srcItem.getItemId());
					delItem.setItemNum(needNum);
					loseWeight = ItemManager.getInstance().getWeight(delItem);
					finalAddItemNum = needNum;
				}				
			} else {										//物品不同，能互相替换位置的，移动物品
				Item copyTar = new Item(targetItem);
				Item copySrc = new Item(srcItem);
				
				// Locations are exchanged on the copies before either item is removed, so each
				// copy lands where the other one was.
				copySrc.setItemLoc(targetItem.getItemLoc());
				copyTar.setItemLoc(srcItem.getItemLoc());

				targetItem = targetBag.removeItem(targetItemSrl, 2, true);
				
				if (srcBagType != targetcBagType) {								//不同背包之间交换
					// If the target bag cannot take the source copy, the removed target item is
					// put back at its own location and the method returns.
					if (!targetBag.addItemCell(copySrc, true)) {
						copyTar.setItemLoc(targetItem.getItemLoc());			//目标背包无法容纳源物品,将目标物品放回原处
						targetBag.addItemCell(copyTar, true);
						return;
					} else {
						srcItem = srcBag.removeItem(srcItemSrl, 2, true);//从源背包清除物品	
						srcBag.addItemCell(copyTar, true);

						finalAddItemNum = copySrc.getItemNum();
					}
				} else {
					// With the same bag type, the source is removed as well, then each copy is
					// added at the other's old location.
					srcItem = srcBag.removeItem(srcItemSrl, 2, true);
					targetBag.addItemCell(copySrc, true);
					srcBag.addItemCell(copyTar, true);
				}
				
				// The weight is taken from the removed source item.
				loseWeight = ItemManager.getInstance().getWeight(srcItem);
			}

		}
		
		// For an empty-cell move, the target is notified with the new serial taken from the copy,
		// not the 0 sent by the client.
		if (srcBag != null)
			srcBag.onExchangeItem(srcBagType, srcItemSrl);

		if (targetBag != null)
			targetBag.onExchangeItem(targetcBagType, targetItemSrl);
		
		if (srcBagType == 3) {	//副本中 
			NewDungeon dungeon = new NewDungeon(playerId);
			if (dungeon.getDungeon() != null) {
				DungeonResource res = dungeon.getResource(srcResId);
				int addWeight = 0;
		        // Lost weight is capped at the total. Example: total 100, lost 90, moved 15 gives
		        // a lost weight of 100 and reports 10. Within the cap, the weight is truncated to
		        // int.
		        if (loseWeight + res.getLoseWeight() <= res.getTotalWeight()) {
		            res.setLoseWeight(res.getLoseWeight() + (int)loseWeight);
		            addWeight = (int)loseWeight;
		        }else{
		            addWeight = res.getTotalWeight() - res.getLoseWeight();
		            res.setLoseWeight(res.getTotalWeight());
		        }
		        // The reported amount is the weight actually added to the resource, not the raw
		        // weight moved.
		        PlayerStatisticsManager.getInstance().monito(playerId, 27, addWeight, 0);
			}
		}
		
		//拾取物资时更新任务进度
		if(srcBagType == 3 && targetcBagType == 1)
			new PlayerQuestProxy(playerId).updateCondition(4, finalAddItemId, finalAddItemNum);
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.ProtoExchangeItemRequest.class;
	}

}
