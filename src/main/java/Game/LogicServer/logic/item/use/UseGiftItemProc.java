/*
 * Gift-pack use: only items whose config param type is 4 are accepted, and the param value is used
 * as a drop id that the award manager grants once for each item used.
 */
package Game.LogicServer.logic.item.use;

import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.ItemModel;

import java.util.ArrayList;
import java.util.List;

import xbean.logic.Item;

/**
 * 使用礼包道具
 */
public class UseGiftItemProc extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		// 查询道具配置
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(usedItem.getItemId());
		if(itemModel.getParamType() != 4){
			return false;
		}
		int dropId = itemModel.getParamValue();
		List<Integer> dropIdList = new ArrayList<>();
		// Count 3 with drop id 500 gives [500, 500, 500], so each item gets its own drop.
		for (int i = 0; i < count; i++) {
			dropIdList.add(dropId);
		}
		//发放物品
		boolean result = AwardManager.getInstance().distributeAward(playerId, dropIdList, null, null, true, true, false);
		// A notice is sent, and false keeps the items in the bag.
		if(result == false){
			PlayerMessageSend.sendNticeMessage(12,playerId);
			return false;
		}
		return true;
	}
}
