package Game.LogicServer.logic.item.use;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.ItemModel;

import xbean.logic.Item;

/**
 * 使用金币道具
 */
public class UseGoldItemProc extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		// 查询道具配置
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(usedItem.getItemId());
		// 玩家操作句柄
		PlayerProxy player = new PlayerProxy(playerId);
		// 加金币	
		player.addGold(itemModel.getParamValue() * count, 1, null);	
		// Gold is added as the param value times count, and the item is always
		// deducted.
		return true;
	}
}
