/*
 * Base for bags limited by total weight rather than by cell count. Load is the sum over items of
 * the configured item weight times the count. It can be taken over Item objects or over an
 * itemId-to-count map, and ids missing from config are logged and add nothing. Every add check
 * computes the needed load and hands it to _canAdd, which compares needed plus current load
 * against the bag size. The bag size here therefore acts as a weight capacity.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.logic.item.ItemManager;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.data.item.ItemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import xbean.logic.Bag;
import xbean.logic.Item;

public abstract class WeightBagProxy extends BaseBagProxy {

    public WeightBagProxy(long playerId) {
        super(playerId);
    }

    public WeightBagProxy(long player, Bag bag) {
        super(player, bag);
    }

    @Override
    public void splitItem(long itemSrl) {
        Item item = bag.getItems().get(itemSrl);
        if (item == null) {
            return;
        }
        int num = item.getItemNum();
        // Half the stack, rounded down, moves into a new stack. A stack of 7 moves 3 and leaves 4,
        // while a stack of 1 gives 0 and nothing changes.
        int takeNum = (num / 2);
        if (takeNum == 0) {
            return;
        }
        List<Item> newItem = ItemManager.getInstance().createItem(item.getItemId(), takeNum);
        // The split goes ahead only when exactly one new item is created, so it never produces
        // more than one new stack.
        if (newItem == null || newItem.size() != 1) {
            return;
        }

        // The original stack is reduced by takeNum before the new stack is added. The remaining
        // arguments are passed through to delItem as they stand.
        delItem(itemSrl, takeNum, 11, true);
        addItems(newItem);
    }

    public int getLoad(Collection<Item> items) {
        int curLoad = 0;
        for (Item item : items) {
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
            if (itemModel == null) {
                logger.error("player {} item not exist in config data [itemId {}]", playerId, item.getItemId());
                continue;
            }
            // Example: an item weighing 5 with a count of 3 adds 15 to the load.
            curLoad += itemModel.getItemWeight() * item.getItemNum();
        }
        return curLoad;
    }

    private int getLoad(Map<Integer, Integer> items) {
        int curLoad = 0;
        for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(entry.getKey());
            if (itemModel == null) {
                logger.error("player {} item not exist in config data [itemId {}]", playerId, entry.getKey());
                continue;
            }
            curLoad += itemModel.getItemWeight() * entry.getValue();
        }
        return curLoad;
    }

    private boolean _canAdd(int need) {
        int total = bag.getSize();
        int current = getCurrentLoad();

        MConsole.error("背包总重量:%s,当前负重 : %s,需求负重:%s ",total, current, need);

        // Example: with a size of 100 and a current load of 80, a need of 20 passes and a need of
        // 21 fails. Filling the bag exactly is allowed.
        return (need + current) <= total;
    }

    public int getCurrentLoad() {
        return getLoad(bag.getItems().values());
    }

    @Override
    public boolean canAddItems(List<Item> items) {
        // A null or empty list is refused outright rather than treated as a load of zero.
        if (items == null || items.size() == 0) {
            return false;
        }
        int need = getLoad(items);
        return _canAdd(need);
    }

    /** A weight bag has no cell limit: only the load counts. */
    @Override
    protected boolean canAddNewItems(List<Item> newItems) {
        return canAddItems(newItems);
    }

    @Override
    public boolean canAddItem(Item item) {
        // The single item is wrapped in a list so the Collection overload of getLoad can compute
        // its weight.
        List<Item> items = new ArrayList<>();
        items.add(item);
        int need = getLoad(items);
        return _canAdd(need);
    }

    @Override
    public boolean canAddItems(Map<Integer, Integer> itemCount) {
        // Counts are weighed by item id, so no Item objects need to be created for the check.
        int need = getLoad(itemCount);
        return _canAdd(need);
    }

    public void weightRatioChange() {
    }
}
