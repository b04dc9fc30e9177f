/*
 * Holds the shared logic for one player's bag, stored in an xbean Bag as a map from item serial
 * number to Item plus a cell capacity. Subclasses supply the bag type, and the first constructor
 * uses it to find or create the Bag inside the player's AllBag record; the second wraps a Bag
 * owned elsewhere. Adds are checked with canAddItems or canAddNewItems and then stored through
 * doAdd, which assigns serials. Removals go through doDelete, usually followed by the onItemRemove
 * hook. Most mutators finish by sending the changed or deleted cells to the client through
 * BagMessageSend, and some write an item log.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.item.ItemManager;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.logic.data.character.BagConfigModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.pb.PItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.AllBag;
import xbean.logic.Bag;
import xbean.logic.Item;

/**
 * 背包基类，提供了背包通用的接口
 */
public abstract class BaseBagProxy {
	
	public static Logger logger = LoggerFactory.getLogger(BaseBagProxy.class);
	
	/**
	 * Owning player: the key into table.logic.Bag and the target of every client message this
	 * class sends.
	 */
	protected long playerId;
	/**
	 * This bag's items keyed by serial number; every lookup, add and delete here reads or writes
	 * this map directly.
	 */
	protected Bag bag;
	
	/**
	 * 玩家背包初始化
	 * @param playerId
	 */
	public BaseBagProxy(long playerId){
		this.playerId = playerId;
		// Creates and stores an empty AllBag on first use, so later proxies for the same player
		// find the same record.
		AllBag allBag = table.logic.Bag.get(playerId);
		if (allBag == null) {
			allBag = new AllBag();
			table.logic.Bag.add(playerId, allBag);
		}
		// getBagType is a virtual call made from the constructor, so it runs before the subclass's
		// own fields are set and must not depend on them.
		bag = allBag.getBags().get(getBagType());
		if (bag == null) {
			bag = new Bag();
			allBag.getBags().put(getBagType(), bag);
		}
		// Capacity is reset from config on every construction, so a size set earlier through
		// setSize is overwritten whenever a new proxy is built.
		bag.setSize(getInitSize());
	}
	/**
	 * 地图的临时背包
	 */
	public BaseBagProxy(long player, Bag bag){
		this.playerId = player;
		this.bag = bag;
	}
	
	public int getInitSize(){
		return ConfigManager.getInstance().getConf(BagConfigModel.class).get(getBagType()).capacity;
	}
	
	/**
	 * Resource id sent with every client message. It is 0 here; subclasses tied to a resource can
	 * return that resource's id.
	 */
	protected long getExtId(){
		return 0;
	}
	
	public Map<Long, Item> getItems(){
		return bag.getItems();
	}

	public void setSize(int size){
		bag.setSize(size);
	}
	
	/**
	 * 获取背包大小
	 * @return
	 */
	public int getSize(){
		return bag.getSize();
	}
	/**
	 * 获得背包类型
	 * @return
	 */
	public abstract int getBagType();
	/**检查包包是否能添加指定道具实例列表
	 * @param items道具
	 * @return 是否能成功添加
	 */
	public boolean canAddItems(List<Item> items){
		// Plans the add without changing the bag's map. Top-ups of existing cells go into
		// numChange, planned new cells go into addToCollection, and fully placed items are
		// recorded in itemDel. The result is true only if every item was placed.
		List<Item> itemAdds = ItemManager.getInstance().itemCopy(items);
		if (itemAdds == null || itemAdds.size() <= 0)
			return true;
		
		// size counts occupied cells and grows as planned new cells are taken.
		int size = bag.getItems().size();
		Map<Long,Item> addToCollection = new HashMap<Long,Item>();//在背包中是新增的一格
		Map<Long,Integer> numChange = new HashMap<Long,Integer>();//在背包中已有的格子中叠加
		List<Item> itemDel = new ArrayList<Item>();//从itemAdds中移除
		for (Item itemAdd : itemAdds) {
			// An item id with no ItemModel config makes the whole check fail.
			ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemAdd.getItemId());
			if(itemModel == null){
				return false;
			}
			int maxCount = itemModel.getMaxCount();
			int addNum = itemAdd.getItemNum();
			for (Item item : bag.getItems().values()) {
				if (addNum <= 0) break;
				// cur uses the planned count if an earlier item already topped up this cell, so
				// two entries with the same id cannot overfill one cell.
				int cur = numChange.containsKey(item.getItemSrl()) ? numChange.get(item.getItemSrl()) : item.getItemNum();
				if (item.getItemId() == itemAdd.getItemId()
						&& cur < maxCount) {
					// Example with maxCount 99: a cell of 95 and an add of 10 give need 4, so the
					// cell is planned at 99 and 6 remain for other cells.
					int need = maxCount - cur;
					if (need < addNum) {
						numChange.put(item.getItemSrl(), maxCount);
						addNum-=need;
					}else{
						int n = cur + addNum;
						numChange.put(item.getItemSrl(),n);
						addNum = 0;
						itemDel.add(itemAdd);
						break;
					}
				}
			}
			// Stacks onto new cells planned earlier in this same check.
			for (Item item : addToCollection.values()) {
				if (addNum <= 0) break;
				if (item.getItemId() == itemAdd.getItemId()
						&& item.getItemNum() < maxCount) {
					int need = maxCount - item.getItemNum();
					if (need < addNum) {
						item.setItemNum(maxCount);
						addNum-=need;
					}else{
						int n = item.getItemNum() + addNum;
						item.setItemNum(n);
						addNum = 0;
						itemDel.add(itemAdd);
						break;
					}
				}
			}
			// The remainder becomes the item's count and takes one free cell if size is still
			// below getSize; otherwise the item stays unplaced and the result is false.
			if (addNum > 0) {
				itemAdd.setItemNum(addNum);
				if (size < getSize()) {
					addToCollection.put(itemAdd.getItemSrl(), itemAdd);
					itemDel.add(itemAdd);
					size++;
				}
			}
		}

		for (Item item : itemDel) {
			itemAdds.remove(item);
		}

		if (itemAdds == null || itemAdds.size() == 0)
			return true;
		return false;
	}

	/**
	 * Whether items that each take a new cell fit. The stacks they would top up are already
	 * planned by the caller, so a cell bag also needs that many free cells.
	 */
	protected boolean canAddNewItems(List<Item> newItems) {
		// Example: with 20 cells, 18 used and two new items, canAddItems must pass and 18 + 2 <=
		// 20 must hold.
		return canAddItems(newItems) && bag.getItems().size() + newItems.size() <= getSize();
	}

	public boolean canAddItem(Item item){
		List<Item> addItems = new ArrayList<Item>();
		addItems.add(item);
		return canAddItems(addItems);
	}
	
	/**检查包包是否能添加指定道具实例列表
	 * @param itemCount编号，数量
	 * @return 是否能成功添加
	 */
	public boolean canAddItems(Map<Integer,Integer> itemCount){
		// ItemManager turns the id-to-count map into Item instances before the list check runs.
		return canAddItems(ItemManager.getInstance().createItem(itemCount));
	}
	
	/**
	 * 拆分道具
	 */
	public abstract void splitItem(long itemSrl);
	
	
	/**
	 * @param item移入包包的道具
	 * @param pos 放入包包的指定位置
	 * @return 是否成功移入道具
	 */
	public boolean moveIn(Item item, int pos){
		// Order: canMoveIn, then addItem2Pos (position check, store, client update), then the
		// onMoveIn hook. No capacity check is made unless a subclass's canMoveIn or checkPos adds
		// one.
		if(canMoveIn(item)){
			if(addItem2Pos(item, pos,true)){
				onMoveIn(item);
				return true;
			}
		}
		return false;
	}

	protected boolean canMoveIn(Item item){
		return true;
	}

	/**
	 * This hook and the two after it do nothing here; subclasses override them to react to
	 * exchanges and moves.
	 */
	public void onExchangeItem(int clickType, long itemSrcl){
	}

	public void onMoveIn(Item item){
	}

	public void onMoveOut(Item item){
	}

	public boolean moveIn(Item item){
		// -1 means no particular position; addItem2Pos stores it as location -1.
		return moveIn(item, -1);
	}
	/*
	 * description: 移出整个道具，或从一个道具中拆分出一部分作为新的道具实例移出。
	 */
	/**
	 * @param item 从包包移除的道具
	 * @param number 移出移除的数量
	 * @param reason 移除原因
	 * @param sendClient 是否需要通知客户端进行更新
	 * @return 被移出的道具实例
	 */
	public Item moveOut(long itemSrl, int number, String reason, boolean sendClient){
		// getItemBySrl returns null for an unknown serial, so the serial must be present in this
		// bag.
		Item item = getItemBySrl(itemSrl);
		int itemnum = item.getItemNum();
		// A number above the stack size returns null. Either -1 or the exact size moves the whole
		// cell.
		if(itemnum <= 0 || number > itemnum)
			return null;
		Item removed = null;
		if (number == -1 || number == itemnum){
			removed = doDelete(itemSrl);
			if (sendClient)
				BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(), getExtId());
		}
			
		else {
			// Partial move: the copy takes the cell's fields, doSplit lowers the cell and returns
			// what it took, and the copy's count becomes that amount with serial 0, so doAdd in
			// another bag gives it a fresh serial. Example: 10 in the cell and number 3 leave 7
			// and return 3.
			Item newItem = new Item();
			newItem.copyFrom(item);
			removed = newItem;
			int splitnum = doSplit(item, number);
			if (sendClient) {
				List<Item> changeItems = new ArrayList<Item>();
				changeItems.add(item);
				BagMessageSend.updateBagMessage(playerId, changeItems, getBagType(), getExtId());
			}
			removed.setItemNum(0);
			pileNumber(splitnum, removed);
			removed.setItemSrl(0);
			
		}
		onMoveOut(removed);
		return removed;
	}
	/**
	 * 叠加道具数量
	 * @param pilenum
	 * @param xitem
	 */
	public static void pileNumber(int pilenum, Item xitem){
		// Adds pilenum to the item's count with no stack cap.
		xitem.setItemNum(pilenum + xitem.getItemNum());
	}
	
	/**
	 * 从一个道具中分离出指定数量或者尽可能多的数量
	 * WARNING 暂未检测移出物品是否存在道具绑定问题，需要时，在actions增加item_bindstate一项
	 * @param num 分离的数量
	 */
	public static int doSplit(Item xitem, int num){
		if(num <= 0)
			return 0;
		// Takes at most what the item holds: with 5 in it and num 8, left is 0, cost is 5, and the
		// item is set to 0 but is not removed from any bag.
		int left = Math.max(xitem.getItemNum() - num, 0);
		int cost = xitem.getItemNum() - left;
		xitem.setItemNum(left);
		return cost;
	}
	/**
	 * 添加物品
	 * @param itemNum
	 * @param bindType
	 * @param addType
	 * @param reason
	 * @param sendClient
	 * @return
	 */
	public boolean addItem(Map<Integer,Integer> itemNum, int bindType, int addType, String reason,boolean sendClient){
		// Returns true whatever each addItem returns, so callers that need all ids to fit must
		// check capacity first.
		for (Map.Entry<Integer, Integer> entry : itemNum.entrySet()) {
			addItem(entry.getKey(), entry.getValue(), bindType, addType, reason,sendClient);
		}
		return true;
	}
	/**
	 * 获得道具的堆叠数量
	 * @param itemModel
	 * @return
	 */
	public int getItemMaxCount(ItemModel itemModel){
		return itemModel.getMaxCount();
	}
	/**
	 * 根据道具tid获得道具的堆叠数量
	 * @param itemId
	 * @return
	 */
	public int getItemMaxCount(int itemloc, int itemId){
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		return itemModel.getMaxCount();
	}
	
	
	/**
	 * @param itemId
	 * @param num
	 * @param bindType
	 * @param addType
	 * @param reason
	 * @param sendClient
	 * @return 添加的道具数量，无法添加时返回0
	 */
	public int addItem(int itemId, int num, int bindType, int addType,
			String reason, boolean sendClient) {
		// Plans first and writes afterwards. Existing cells of this id and bind type are topped up
		// in iteration order, and the remainder becomes new items. Example with a stack of 99:
		// cells of 95 and 50 and num 30 fill the first (4 needed) and add 26 to the second, giving
		// 99 and 76 with no new cell.
		ItemModel itemModel = ConfigManager.getInstance()
				.getConf(ItemModel.class).get(itemId);
		if (itemModel == null)
			return 0;
		int maxPile = getItemMaxCount(itemModel);
		List<Item> items = getItemsById(itemId, bindType);
		int addNum = num;
		List<Item> add2fullList = new ArrayList<Item>();
		Item notFullItem = null;
		int notFullAddCount = 0;
		for (Item item : items) {
			if (addNum <= 0) {
				break;
			}
			int lackPer = maxPile - item.getItemNum();
			if (lackPer > 0) {// 还有空
				if (addNum >= lackPer) {// 加入后会填满一个
					addNum -= lackPer;
					add2fullList.add(item);
				} else {// 加入后不足与填满一个格子 记录该格子
					notFullAddCount = addNum;
					notFullItem = item;
					addNum = 0;
					break;
				}
			}
		}
		List<Item> changedItems = new ArrayList<Item>();
		// If canAddNewItems refuses the remainder, 0 is returned before any existing cell has been
		// changed.
		if (addNum > 0) {// 有新的物品
			List<Item> newItems = ItemManager.getInstance().createItem(itemId,addNum);
			if (!canAddNewItems(newItems)) {
				return 0;
			}
			for (Item item : newItems) {
				doAdd(item);
			}
			changedItems.addAll(newItems);
		}
		// The planned top-ups are applied only after the new items have been stored.
		for (Item item : add2fullList) {
			item.setItemNum(maxPile);
			changedItems.add(item);
		}
		if (notFullItem != null) {
			notFullItem.setItemNum(notFullItem.getItemNum() + notFullAddCount);
			changedItems.add(notFullItem);
		}
		if (sendClient)
			BagMessageSend.updateBagMessage(playerId, changedItems,
					getBagType(), getExtId());

		// Reaching here means all of num was placed, so the full requested count is logged and
		// returned.
		LogFactory.writeItemLog(playerId,getBagType(),itemId,num);
		return num;
	}

	/**
	 * 往格子里面添加一个物品实例，这个物品实例一定是一个格子的，如果有多余的数量，就有问题
	 * @param item
	 * @param sendClient
	 * @return
	 */
	public boolean addItemCell(Item item, boolean sendClient){
		// The capacity check runs on this single item. doAdd then keeps a positive serial or
		// assigns a new one.
		if (!canAddItem(item))
			return false;
		doAdd(item);
		List<Item> changedItems = new ArrayList<Item>();
		changedItems.add(item);
		if (sendClient)
			BagMessageSend.updateBagMessage(playerId, changedItems, getBagType(), getExtId());
		return true;
	}
	
	/**
	 * 背包中往格子里面添加一些物品实例
	 * @param itemAdd
	 */
	public boolean addItems(List<Item> itemAdd){
		// No capacity check is made here, so callers must check first. The client is always
		// notified.
		if (itemAdd == null || itemAdd.size() == 0)
			return false;
		List<Item> items = new ArrayList<Item>();
		for (Item add : itemAdd) {
			doAdd(add);
			items.add(add);
		}
		BagMessageSend.updateBagMessage(playerId, items, getBagType(),getExtId());
		return true;
	}
	
	/**
	 * 叠加
	 * @param itemAdd
	 * @return
	 */
	public boolean addoverlapItems(List<Item> itemAdd){
		if (itemAdd == null || itemAdd.size() == 0)
			return false;
		// The whole list is checked up front so that a failure returns before any item has been
		// added.
		if (!canAddItems(itemAdd))
			return false;
		boolean added = true;
		for (Item add : itemAdd) {
			// Every item is added unbound with addType 1 and the client is notified. A failed
			// addItem makes the result false.
			if (addItem(add.getItemId(), add.getItemNum(), 0, 1, "from take all drop", true) != add.getItemNum())
				added = false;
		}
		return added;
	}

	/**
	 * 这个接口的使用 必须判断是否为空
	 * @param itemSrl
	 * @return
	 */
	public Item getItemBySrl(long itemSrl){
		return bag.getItems().get(itemSrl);
	}

	/*
	 * @param items
	 * @return是否能够扣除道具
	 */
	public boolean enoughByItemId(Map<Integer,Integer> items){
		// Sums each id across all cells of any bind state and fails on the first id that falls
		// short.
		for (int id : items.keySet()) {
			int needNum = items.get(id);
			int pocketNum = getItemNumById(id);
			if (pocketNum < needNum)
				return false;
		}
		return true;
	}
	   /**
     * @param itemSrl
     * @param num
     * @return 是否有足够的指定数量的道具
     */
	public boolean enoughBySrl(long itemSrl, int num){
		// An unknown serial counts as not enough.
		Item item = bag.getItems().get(itemSrl);
		if (item == null)
			return false;
		int bagNum = item.getItemNum();
		if (bagNum < num)  
           return false;
		return true;
	}
	
	private boolean addItem2Pos(Item item, int pos,boolean sendClient){
		// checkPos accepts every position here; subclasses can reject some. doAdd later sets
		// location 0 for bag type 1, whatever pos was given.
		if(!checkPos(pos))
			return false;
		if(pos < 0)
			item.setItemLoc(-1);
		else
			item.setItemLoc(pos);
		doAdd(item);
		if (sendClient) {
			List<Item> items = new ArrayList<Item>();
			items.add(item);
			BagMessageSend.updateBagMessage(playerId, items, getBagType(), getExtId());
		}
		return true;
	}
	/*
	 * 检查位置是否合法
	 */
	protected boolean checkPos(int pos){
		return true;
	}

	protected long doAdd(Item item){
		// A positive serial is kept and 0 or less gets a new id from IdFactory. Putting a serial
		// that is already present replaces that entry.
		long itemSrl = item.getItemSrl() > 0 ? item.getItemSrl() : IdFactory.createItemId();
		item.setItemSrl(itemSrl);
		// 玩家背包
		if(getBagType() == 1)
			item.setItemLoc(0);
		bag.getItems().put(itemSrl, item);
		return itemSrl;
	}
	protected Item doDelete(long itemSrl){
		// Removes from the map only; hooks, logs and messages are the caller's job.
		return bag.getItems().remove(itemSrl);
	}
	/**
	 * @param itemSrl
	 * @param addType
	 * @param sendClient
	 * @return
	 */
	public Item removeItem(long itemSrl,int addType,boolean sendClient){
		// Removes the whole cell. An unknown serial returns null with no hook, message or log.
		Item xItem = doDelete(itemSrl);
		if (xItem == null) {
			return null;
		}
		onItemRemove(xItem);

		if (sendClient)
			BagMessageSend.delItemMessage(playerId,itemSrl,getBagType(),getExtId());
		LogFactory.writeItemLog(playerId,addType,xItem.getItemId(),xItem.getItemNum());
		return  xItem;
	}
	
	/**
	 * 往包包中添加指定数量的道具,但是请注意这个接口是往格子里面添加数量，并不是往包包中添加数量
	 * @param itemSrl
	 * @param num
	 * @param opType
	 */
	public boolean addItemNum(long itemSrl, int num, int opType, boolean sendClient) {
		Item item = bag.getItems().get(itemSrl);
		if (item == null) {
			return false;
		}
		// The cell is copied with num as its count, so canAddItem plans the addition against the
		// whole bag.
		Item addItem = new Item(item);
		addItem.setItemNum(num);
		if (!canAddItem(addItem)) {
			return false;
		}
		ItemModel itemModel = ConfigManager.getInstance()
				.getConf(ItemModel.class).get(item.getItemId());
		int max = getItemMaxCount(itemModel);
		// The count is capped at the stack limit and the rest goes to a new cell. With a max of
		// 99, 95 + 10 gives 99 and a new cell of 6.
		int total = item.getItemNum() + addItem.getItemNum();
		item.setItemNum(Math.min(total, max));
		List<Item> changeItems = new ArrayList<Item>();
		changeItems.add(item);
		if (total > max) {
			Item extra = new Item(item);
			// Serial 0 makes doAdd assign a fresh id instead of overwriting the original cell.
			extra.setItemSrl(0);
			extra.setItemNum(total - max);
			doAdd(extra);
			changeItems.add(extra);
		}
		if (sendClient) {
			BagMessageSend.updateBagMessage(playerId, changeItems,
					getBagType(), getExtId());
		}
		return true;
	
	}
	
	/**删除特定数量的道具,并返回删除的道具，注意返回的数量和请求删除的数量可能不一样
	 * @param itemSrl
	 * @param num
	 * @param opType
	 * @return
	 */
	public Item delItem(long itemSrl,int num,int opType,boolean sendClient){
		 // A num of at least the cell's count removes the cell and returns a copy with its full
		 // count; a smaller num returns a copy with num. Example: with 10 in the cell, num 15
		 // removes the cell and returns 10, while num 4 leaves 6 and returns 4.
		 Item item = bag.getItems().get(itemSrl);
		 if (item == null)
			 return null;
		 Item delCopy = null;
		 int itemNum = item.getItemNum();
		 int lastNum = itemNum - num;
		 if(lastNum <= 0){
			 lastNum = 0;
			 Item removedItem = doDelete(itemSrl);
			 onItemRemove(removedItem);  
			 delCopy = new Item(removedItem);
		 }else{
			 item.setItemNum(lastNum);
			 delCopy = new Item(item);
			 delCopy.setItemNum(num);
		 }
		if (sendClient) {
			// lastNum is forced to 0 when the cell was removed, so this chooses between a delete
			// and an update message.
			if (lastNum == 0) {
				BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(),getExtId());
			} else {
				List<Item> changeItems = new ArrayList<Item>();
				changeItems.add(item);
				BagMessageSend.updateBagMessage(playerId, changeItems,
						getBagType(), getExtId());
			}
		}
		return delCopy;
	}
	
	/**
	 * 删除指定数量的道具
	 * @param itemSrl
	 * @param num
	 * @param actionSourceType
	 * @param sendClient
	 * @return
	 */
	public boolean delItemIfEnough(long itemSrl, int num, int actionSourceType,boolean sendClient){
		 // Unlike delItem, nothing changes unless the cell holds at least num. The cell is then
		 // removed when it holds exactly num and reduced otherwise.
		 boolean del = enoughBySrl(itemSrl,num);
		 if(del){
			 Item item = bag.getItems().get(itemSrl);
			 if (item == null)
				 return false;
			 int itemNum = item.getItemNum();
			 int lastNum = itemNum - num;
			 if(lastNum <= 0){
				 lastNum = 0;
				 Item removedItem = doDelete(itemSrl);
				 onItemRemove(removedItem);
				 if (sendClient)
					 BagMessageSend.delItemMessage(playerId, itemSrl, getBagType(), getExtId());
			 }else{
				 item.setItemNum(lastNum);
				 List<Item> changeItems = new ArrayList<Item>();
				 changeItems.add(item);
				 if (sendClient)
					 BagMessageSend.updateBagMessage(playerId, changeItems, getBagType(), getExtId());
			 }
			 return true;
		 }
		 return false;
	}
	
	
	/**
	 * 根据道具实例编号删除指定数量的道具
	 * @param items道具实例编号，数量
	 */
	public void removeItemBySrls(Map<Long,Integer> items,int optType, boolean sendClient){
		if (items == null || items.size() < 1)
			return;
		// Unknown serials are dropped in this first pass. The item id is captured before delItem
		// runs so the log can still name it after the cell is removed.
		Map<Long, int[]> del = new HashMap<Long,int[]>();
		for (long srl : items.keySet()) {
			int num = items.get(srl);
			Item item = bag.getItems().get(srl);
			if (item != null)
				del.put(item.getItemSrl(), new int[]{item.getItemId(),num});
		}
		for (Map.Entry<Long,int[]> entry : del.entrySet()) {
			long srl = entry.getKey();
			int[] raw = entry.getValue();
			this.delItem(srl, raw[1], optType, sendClient);
			LogFactory.writeItemLog(playerId,optType,raw[0],raw[1]);
		}
	}
	
	public boolean delItemByIds(Map<Integer,Integer> items, int opType){
		// Every id is checked before any deletion, so either all are taken or none; each triple
		// carries -1 as its bind state.
		if (!enoughByItemId(items))
			return false;
		List<int[]> pocketItemIdAndNums = new ArrayList<int[]>();
		for (int id : items.keySet()) {
			int needNum = items.get(id);
			pocketItemIdAndNums.add(new int[]{id, needNum,-1});
		}
		delItemByItemId(pocketItemIdAndNums,opType);
		return true;
	}
	
	/**
	 * @param itemIdAndNums按顺序指定删除那一类型的道具
	 */
	protected void delItemByItemId(List<int[]> itemIdAndNums, int actionSourceType){
		// Each triple is id, count and bind state. Matching cells are drained in iteration order,
		// and emptied cells are deleted and passed to onItemRemove. One update listing every
		// touched cell, including those at 0, is always sent at the end. Example: cells of 5 and 8
		// with 7 needed delete the first and leave the second at 6.
		List<Item> changeItems = new ArrayList<Item>();
		for (int[] delItem : itemIdAndNums) {
			int itemId = delItem[0];
			int itemNum = delItem[1];
			int bindState = delItem[2];
			if (itemId == 0 || itemNum <= 0)
				continue;
			List<Item> costList = getItemCellsByItemId(itemId, bindState);
			for (Item item : costList) {
				if (itemNum <= 0)
					break;
				changeItems.add(item);
				int num = item.getItemNum();
				if (num > itemNum) {
					item.setItemNum(num-itemNum);
					break;
				}else {
					itemNum -= num;
					item.setItemNum(0);
					Item removedItem = doDelete(item.getItemSrl());
					onItemRemove(removedItem);
				}
			}
		}
		BagMessageSend.updateBagMessage(playerId, changeItems,getBagType(), getExtId());
	}
	/**
	 * Called after a cell leaves the map; null is ignored, and subclasses override this to react.
	 */
	protected void onItemRemove(Item removedItem){
		if(removedItem == null)
			return;
	}
	
	/**
	 * @param itemId
	 * @param bindType 0非绑定,1绑定
	 * @return
	 */
	private List<Item> getItemCellsByItemId(int itemId, int bindType){
		List<Item> items = new ArrayList<Item>();
		Map<Long,Item> bagMap = bag.getItems();
		//WARNING 新代码 顺序错乱
		for (Item item : bagMap.values()) {
			if(item.getItemId() != itemId) {
				continue;
			}else {
				items.add(item);
			}
			
		}
		
		return items;
	}

	public int getItemNumById(int itemId){
		// Totals counts across every cell with this id regardless of bind state; an empty bag
		// gives 0.
		int num = 0;
		if (bag.getItems().size() <= 0)
			return 0;
		Map<Long,Item> bagMap = bag.getItems();
		//WARNING 新代码 顺序错乱
		for (Item item : bagMap.values()) {
			if (item.getItemId() == itemId)
				num += item.getItemNum();
		}
		return num;
	}

	/**
	 * Returns the first match in the items map's iteration order, which need not be any particular
	 * stack.
	 */
	public Item getItemByItemId(int itemId){
		if (bag.getItems().size() <= 0)
			return null;
		Map<Long,Item> bagMap = bag.getItems();
		//WARNING 新代码 顺序错乱
		for (Item item : bagMap.values()) {
			if (item.getItemId() == itemId)
				return item;
		}
		return null;
	}
	/**
	 * bindType -1 matches any bind state, 1 only bound cells and 0 only unbound cells; any other
	 * value matches nothing.
	 */
	public List<Item> getItemsById(int itemId, int bindType){
		List<Item> items = new ArrayList<Item>();
		Map<Long,Item> bagMap = bag.getItems();
		//WARNING 新代码 顺序错乱
		for (Item item : bagMap.values()) {
			if(item.getItemId() != itemId) {
				continue;
			}else {
				if(bindType == -1) {
					items.add(item);
				}else {
					if(bindType==1 && item.getBindState()==1) {//绑定
						items.add(item);
					}else if(bindType==0 && item.getBindState()==0) {//非绑定
						items.add(item);
					} 
				}
			}
			
		}
		
		return items;
	}
	/**
	 * Builds one ProtoInventoryItem per cell, in the items map's iteration order.
	 */
	public List<PItem.ProtoInventoryItem> createPocketItemBuilders(){
		List<PItem.ProtoInventoryItem> list = new ArrayList<PItem.ProtoInventoryItem>();
		for (Item item : bag.getItems().values()) {
			list.add(ItemManager.getInstance().createItemBuilder(item).build());
		}
		return list;
	}
	
	/**
	 * @description 清空背包
	 */
	public void clearBag() {
		// A delete message is sent for each cell before the map is cleared. onItemRemove is not
		// called and nothing is logged.
		for (Map.Entry<Long,Item> entry : bag.getItems().entrySet()) {
			BagMessageSend.delItemMessage(playerId, entry.getKey(), getBagType(), getExtId());
		}
		bag.getItems().clear();
	}

	/**
	 * 获取背包指定道具
	 * @param itemId
	 * @return
	 */
	public Item getOneItem(int itemId) {
		// Same lookup as getItemByItemId: the first cell with this id, or null.
		if(bag.getItems().size()>0) {
			for(Item item : bag.getItems().values()) {
				if(item.getItemId() == itemId) {
					return item;
				}
			}
		}
		return null;
	}
	/**
	 * 根据位置查找道具实例列表
	 * @param loc
	 * @return
	 */
	public List<Item> getItemsByLoc(int loc){
		// Matches the stored location exactly; cells stored through doAdd in bag type 1 have
		// location 0.
		List<Item> items = new ArrayList<Item>();
		for(Item item :  bag.getItems().values()) {
			if (item.getItemLoc() == loc) {
				items.add(item);
			}
		}
		return items;
	}
}
