/*
 * Manages the player's pocket container. Additions first top up existing stacks of the same id and
 * bind type to the configured pile limit, then create new items for the rest. Removals take a
 * whole item or a count. After a change, the proxy can optionally send the client an update or
 * delete message and then recompute the weight level; a change of level refreshes the player's
 * effects. The capacity checks always accept, and arrangementBag rebuilds the container through
 * the same add paths.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.BagConfigModel;
import Game.ServerCore.logic.data.character.monster.BagWeightLevelModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xbean.logic.Item;

public class PlayerBagProxy extends WeightBagProxy{
	
	
	public PlayerBagProxy(long playerId) {
		super(playerId);
	}

	@Override
	public int getBagType() {
		return ContainerEnum.ContainerType.PLAYER_POCKET;
	}

	@Override
	public int getInitSize() {
		// The configured capacity for this container type is returned only when the player is not
		// found online. Otherwise the player's attribute 1800 is returned in its place.
		BagConfigModel bagConfigModel = ConfigManager.getInstance().getConf(BagConfigModel.class).get(getBagType());
		int size = bagConfigModel.capacity;
		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		if (olPlayer == null)
			return size;
		//加上背包扩展
		size = (int) olPlayer.getPlayerEffects().getAttrById(1800);
		return size;
	}

	//sendClient 接口调用者读的频率不大一样，见名
	@Override
	public boolean addItemCell(Item item, boolean sendClient) {
		//背包含有的相同的东西不合并处理
		doAdd(item);//该接口不会修改item内容，不用copy了
		List<Item> changedItems = new ArrayList<>();
		changedItems.add(item);
		if (sendClient){
			BagMessageSend.updateBagMessage(playerId, changedItems, getBagType(), getExtId());
			weightRatioChange();
		}
		return true;
	}
	
	
	@Override
	public boolean addoverlapItems(List<Item> itemAdd) {
		if (itemAdd == null || itemAdd.size() == 0)
			return false;
		// Each entry is re-added by id and count with bind type 0 and add type 1, so it merges
		// into existing stacks and sends its own client update. False is returned only for a null
		// or empty list.
		for (Item add : itemAdd)
			addItem(add.getItemId(), add.getItemNum(), 0, 1, "from take all drop", true);
		return true;
	}

	@Override
	public int addItem(int itemId, int num, int bindType, int addType, String reason, boolean sendClient) {
		//背包含有的相同的东西先合并处理
		
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		if (itemModel == null)
			return 0;
		int maxPile = getItemMaxCount(itemModel);
		List<Item> items = getItemsById(itemId,bindType);
		int addNum = num;
		List<Item> add2fullList = new ArrayList<>();
		Item notFullItem = null;
		int notFullAddCount = 0;
		// Example: with maxPile 20, stacks of 18 and 20, and num 5, the first stack lacks 2 and is
		// filled, leaving addNum 3. The full stack is skipped, and 3 is left for new items.
		for (Item item : items) {
			if (addNum <= 0)
				break;
			int lackPer = maxPile - item.getItemNum();
			if(lackPer > 0) {
				if (addNum >= lackPer) {
					addNum -= lackPer;
					add2fullList.add(item);
				}else {
					// A stack that can absorb the whole remainder becomes the single partly
					// topped-up stack, and addNum drops to 0, which ends the loop.
					notFullAddCount = addNum;
					notFullItem = item;
					addNum = 0;
				}
			}
		}
		List<Item> changedItems = new ArrayList<>();
		// The loop only computes counts. The remainder becomes new items from ItemManager, which
		// are added before the existing stacks are raised.
		if (addNum > 0) {
			List<Item> newItems = ItemManager.getInstance().createItem(itemId, addNum);
			for (Item newItem : newItems)
				doAdd(newItem);
			changedItems.addAll(newItems);
		}
		for (Item item : add2fullList) {
			item.setItemNum(maxPile);
			changedItems.add(item);
		}
		if(notFullItem != null) {
			notFullItem.setItemNum(notFullItem.getItemNum() + notFullAddCount);
			changedItems.add(notFullItem);
		}
		if (sendClient){
			BagMessageSend.updateBagMessage(playerId, changedItems, getBagType(), getExtId());
			weightRatioChange();
		}
		// The log records the requested num. The method returns 0 in every case, including when
		// the item id has no config.
		LogFactory.writeItemLog(playerId, getBagType(), itemId, num);
		return 0;
	}

	@Override
	public Item delItem(long itemSrl, int num, int opType, boolean sendClient) {
		//需要拷贝一个删除的对象,并且把itemNum修改为扣除的数量（一般都是全扣了，可以用于item记录）
		Item item = bag.getItems().get(itemSrl);
		if (item == null)
			return null;
		Item delCopy = null;
		int itemNum = item.getItemNum();
		int lastNum = itemNum - num;
		if (lastNum <= 0) {
			lastNum = 0;
			Item removedItem = doDelete(itemSrl);
			onItemRemove(removedItem);
			delCopy = new Item(removedItem);
		}else {
			item.setItemNum(lastNum);
			delCopy = new Item(item);
			delCopy.setItemNum(num);
		}
		if (sendClient){
			// The client gets a delete message when the stack is gone and an update with the
			// remaining count otherwise.
			if (lastNum == 0)
				BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(), getExtId());
			else {
				List<Item> changeItems = new ArrayList<>();
				changeItems.add(item);
				BagMessageSend.updateBagMessage(playerId, changeItems, getBagType(), getExtId());
			}
			weightRatioChange();
		}
		return delCopy;
	}

	//该接口会直接移除itemSrl的item,不物品数量考虑
	@Override
	public Item removeItem(long itemSrl, int addType, boolean sendClient) {
		// Counts are ignored here. When no item has this serial, null is returned before any hook,
		// message or log runs.
		Item removedItem = doDelete(itemSrl);
		if (removedItem == null)
			return null;
		onItemRemove(removedItem);
		if (sendClient) {
			BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(), getExtId());
			weightRatioChange();
		}
		LogFactory.writeItemLog(playerId, addType, removedItem.getItemId(), removedItem.getItemNum());//数量为0的也记录
		return removedItem;
	}
	
	@Override
	public boolean delItemIfEnough(final long itemSrl,int num, int actionSourceType, boolean sendClient) {
		// When the count check fails, nothing changes. Unlike delItem, this method recomputes the
		// weight even when sendClient is false.
		boolean del = enoughBySrl(itemSrl, num);
		if (del) {
			Item item = bag.getItems().get(itemSrl);
			if (item == null)
				return false;
			int itemNum = item.getItemNum();
			int lastNum = itemNum - num;
			if (lastNum <= 0) {
				lastNum = 0;
				Item removedItem = doDelete(itemSrl);
				onItemRemove(removedItem);
				if (sendClient)
					BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(), getExtId());
				}else {
				item.setItemNum(lastNum);
				List<Item> changeItems = new ArrayList<>();
				changeItems.add(item);
				if (sendClient)
					BagMessageSend.updateBagMessage(playerId, changeItems, getBagType(), getExtId());
			}
			weightRatioChange();//删除物品更新负重界面
			return true;
		}
		return false;
	}

	@Override
	public boolean delItemByIds(Map<Integer, Integer> items,
			int opType) {
		// Nothing is deleted unless every id has enough items. Each entry is passed on as id,
		// count and -1, and the weight is recomputed afterwards in every successful case.
		if(!enoughByItemId(items))
			return false;
		List<int[]> pocketItemIdAndNums = new ArrayList<>();
		for (int id : items.keySet()) {
			int needNum = items.get(id);
			pocketItemIdAndNums.add(new int[]{id, needNum, -1});
		}
		delItemByItemId(pocketItemIdAndNums, opType);
		weightRatioChange();
		return true;
	}

	public void arrangementBag() {
		//copy bag.items
		List<Item> items = new ArrayList<>();
		for (Item srcItem : bag.getItems().values()) {
			Item copySrc = new Item(srcItem);
			copySrc.setItemSrl(0);
			items.add(copySrc);
		}
		bag.getItems().clear();
		for (Item add : items) {
			ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(add.getItemId());
			if (itemModel.getItemType() == 5 || itemModel.getItemType() == 4 ){
				if (itemModel.getMaxCount() == 1) {
					addItemCell(add, false);
					continue;
				}
			}
			addItem(add.getItemId(), add.getItemNum(), 0, 20, "from Arrangement Bag", false);
		}
		PlayerMessageSend.sendArrangementBagMsg(playerId);

	}

	@Override
	public boolean canAddItem(Item item) {
		//玩家的背包是可以无限加入物品的
		return true;
	}

	/**
	 * Like the single-item check, the list and map variants accept any input, so callers never see
	 * a full pocket.
	 */
	@Override
	public boolean canAddItems(List<Item> items) {
		return true;
	}

	@Override
	public boolean canAddItems(Map<Integer, Integer> itemCount) {
		return true;
	}

	public int getWeightRatioId() {
		// This is the stored weight level id, which only weightRatioChange updates.
		return bag.getWeightLevel();
	}
	
	@Override
	public void weightRatioChange() {
		int current = getCurrentLoad();
		int total = bag.getSize();
		// The ratio is the load as a truncated percentage of the bag size; for example, a load of
		// 45 with size 60 gives 75. Effects are refreshed only when the mapped level id differs
		// from the stored one.
		int ratio = (int) ((double)current/(double)total * 100);
		CharacterModule module = ModelMisc.getModule("character");
		BagWeightLevelModel weightModel = module.getWeightRatio(ratio);
		if (bag.getWeightLevel() != weightModel.getId()) {
			bag.setWeightLevel(weightModel.getId());
			LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
			// By this point the new level is already stored. A battle-server speed update follows
			// only when the player is on a battle server.
			if(onlinePlayer == null)
				throw new RuntimeException("刚上线怎么可能不在在线列表？？？？？？？？？？");
			new PlayerProxy(playerId).refreshEffects(false);
			if(onlinePlayer.getBattleServerId() > 0)
				new PlayerProxy(playerId).sendToBtSpeedChange();
		}
	}
}
