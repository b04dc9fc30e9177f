/*
 * Supply boxes always fail to use, so the base flow never deducts them.
 */
package Game.LogicServer.logic.item.use;

import xbean.logic.Item;

/**
 * 使用补给箱
 */
public class UseSupplyBoxItemProc extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		return false;
	}
}
