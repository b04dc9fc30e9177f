package Game.LogicServer.logic.award;

import java.util.ArrayList;
import java.util.List;

import xbean.logic.Item;

/**
 * One kind of award from a drop: an amount (gold, diamonds, honour, exp, gentes coin) or a list
 * of items.
 */
public class AwardItem {
    private long value;
    private List<Item> items = new ArrayList<>();

    public AwardItem() {
    }

    public AwardItem(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public List<Item> getItems() {
        return items;
    }
}
