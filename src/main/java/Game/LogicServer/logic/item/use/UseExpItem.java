package Game.LogicServer.logic.item.use;

import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.ItemModel;

import xbean.logic.Item;

/**
 * 使用经验道具
 */
public class UseExpItem extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		// 获取道具配置
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(usedItem.getItemId());
		// 玩家操作句柄
		PlayerProxy player = new PlayerProxy(playerId);
		// 升级
		for (int i = 0; i < count; i++) {
			player.levelUp(itemModel.getParamValue());
		}
		// The param value is passed to levelUp once per item used, and this always succeeds,
		// so the item is always deducted.
		return true;
	}
}
