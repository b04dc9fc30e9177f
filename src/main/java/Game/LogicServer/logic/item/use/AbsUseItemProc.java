package Game.LogicServer.logic.item.use;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.ItemModel;

import xbean.logic.Item;

/**
 * 使用道具逻辑块
 */
public abstract class AbsUseItemProc {

	/**
	 * 类的实现
	 * @param playerId 
	 * @param usedItem 使用的道具
	 * @param count
	 * @return 执行使用道具逻辑
	 */
	protected abstract boolean useItem(long playerId, Item usedItem, int count, Object... params);
	
	
	/**
	 * 使用道具通用的流程
	 * @param playerId
	 * @param bagType 道具所在包裹
	 * @param itemSrl 道具索引
	 * @param count 使用的个数
	 * @param exts 额外参数
	 * @return boolean 返回是否使用成功
	 */
	public boolean useItem(long playerId, int bagType, long itemSrl, int count, Object... exts){
		//使用个数必须为正数
		if(count <= 0){
			// Zero or negative counts are rejected before any bag or config lookup.
			return false;
		}
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType);
		Item item = bag.getItemBySrl(itemSrl);
		//判断物品是否存在
		if(item == null){
			return false;
		}
		//判断该物品是否是可使用道具
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
		if(itemModel == null){
			return false;
		}
		//判断是否可使用
		if(itemModel.getUsable() != 0){
			// Only items whose usable field is exactly 0 pass; any other value rejects the item.
			return false;
		}
		// 判断是否达到使用等级
		PlayerProxy player = new PlayerProxy(playerId);
		if(itemModel.getUseLevel() > player.getPlayer().getPlayerLevel()){
			return false;
		}
		//使用特别条件
		if(checkCondition(playerId) == false){
			return false;
		}
		//是否有足够数量道具可使用
		if(bag.enoughBySrl(itemSrl, count) == false){
			return false;
		}
		//使用道具
		boolean rlt = useItem(playerId,item,count,exts);
		if(rlt == false){
			return false;
		}
		//扣除道具
		Item removedItem = bag.delItem(itemSrl, count, 2, true);
		// 日志
		if(bagType == 2 || bagType == 1 || bagType == 4 || bagType == 7){
			// Only bag types 1, 2, 4 and 7 write an item log; other bags deduct without logging.
			LogFactory.writeItemLog(playerId, 2, removedItem.getItemId(), count);
		}		
		//触发使用道具
		PlayerQuestProxy proxy = new PlayerQuestProxy(playerId);
		proxy.updateCondition(3, item.getItemId(), count);
		return true;
	}
	
	/**
	 * 使用该种类道具的特殊条件
	 * @return 
	 */
	protected boolean checkCondition(long playerId){
		// By default there is no extra condition; subclasses override this.
		return true;
	}	
}
