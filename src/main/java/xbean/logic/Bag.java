/*
 * Stores one bag as a capacity, a weight level and a concurrent map of items keyed by a long
 * serial. Items are reached through the live map that getItems returns. Copying rebuilds that map
 * with one Item copy per entry.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class Bag extends XBean {
	/**背包容量*/
	private int size;
	/**重量加成等级*/
	private int weightLevel;
	/**背包物品<item.srl, item>*/
	private Map<Long, Item> items;
    Bag(XBean _xp_) {
        super(_xp_);
        // Only a newly built bag starts at weight level 1; size starts at 0, and copies take both
        // values from the source.
        weightLevel = 1;
        items = new ConcurrentHashMap<>();
    }
    public Bag() {
        this((XBean)null);
    }
    public Bag(Bag _o_) {
        this(_o_, null);
    }
    Bag(Bag _o_, XBean _xp_) {
        super(_xp_);
        this.size = _o_.size;
        this.weightLevel = _o_.weightLevel;
        // The copied items map belongs to this bag alone, so a later put on either bag leaves the
        // other bag's map unchanged.
        this.items = new ConcurrentHashMap<>();
        _o_.items.forEach((_k_, _v_) -> {
            Item item = this.items.put(_k_, new Item(_v_));
        });
    }
    public void copyFrom(Bag _o_) {
        this.size = _o_.size;
        this.weightLevel = _o_.weightLevel;
        this.items = new ConcurrentHashMap<>();
        _o_.items.forEach((_k_, _v_) -> {
            Item item = this.items.put(_k_, new Item(_v_));
        });
    }
	public int getSize() {
        return this.size;
    }
    public int getWeightLevel() {
        return this.weightLevel;
    }
    public Map<Long, Item> getItems() {
        return this.items;
    }
    public void setSize(int _v_) {
        this.size = _v_;
    }
    public void setWeightLevel(int _v_) {
        this.weightLevel = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof Bag) {
            Bag _o_ = (Bag)_o1_;
            if (size != _o_.size) return false;
            if (weightLevel != _o_.weightLevel) return false;
            // Map equality compares entries by key and by Item.equals, so two bags with equal
            // items under the same serials are equal whatever order the items were inserted in.
            if (!items.equals(_o_.items)) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + size;
        _h_ += _h_ * 31 + weightLevel;
        _h_ += _h_ * 31 + items.hashCode();
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(size).append(",");
        _sb_.append(weightLevel).append(",");
        _sb_.append(items).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
