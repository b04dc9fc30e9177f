/*
 * Keeps a bike as a map from part to item id, a durability number and a Bag for the items it
 * carries. The carried Bag is created with this bike as its parent, both when a bike is built and
 * when it is copied. The parts map is rebuilt entry by entry.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class Bike extends XBean {
	/**部件<part, itemId>*/
	private Map<Integer, Integer> components;
	/**耐久度*/
	private int durability;
	/**车上的物品*/
	private Bag bikeItems;
    Bike(XBean _xp_) {
        super(_xp_);
        components = new ConcurrentHashMap<>();
        // Passing this makes the bike the parent of its item bag, unlike a Bag made with the
        // public constructors, which gets a null parent.
        bikeItems = new Bag(this);
    }
    public Bike() {
        this((XBean)null);
    }
    public Bike(Bike _o_) {
        this(_o_, null);
    }
    Bike(Bike _o_, XBean _xp_) {
        super(_xp_);
        this.components = new ConcurrentHashMap<>();
        _o_.components.forEach((_k_, _v_) -> {
            Integer integer = this.components.put(_k_, _v_);
        });
        this.durability = _o_.durability;
        // The two-argument Bag constructor copies the source bag's size, weight level and items
        // while giving this bike as the parent.
        this.bikeItems = new Bag(_o_.bikeItems, this);
    }
    public void copyFrom(Bike _o_) {
        this.components = new ConcurrentHashMap<>();
        _o_.components.forEach((_k_, _v_) -> {
            Integer integer = this.components.put(_k_, _v_);
        });
        this.durability = _o_.durability;
        this.bikeItems = new Bag(_o_.bikeItems, this);
    }
	public Map<Integer, Integer> getComponents() {
        return this.components;
    }
    public int getDurability() {
        return this.durability;
    }
    public Bag getBikeItems() {
        return this.bikeItems;
    }
    public void setDurability(int _v_) {
        this.durability = _v_;
    }
    public void setBikeItems(Bag _v_) {
        // A Bag passed here replaces the carried one as it is, keeping the parent it was built
        // with.
        this.bikeItems = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof Bike) {
            Bike _o_ = (Bike)_o1_;
            // Components compare as a map, so the parts and their item ids must match, but
            // insertion order does not matter.
            if (!components.equals(_o_.components)) return false;
            if (durability != _o_.durability) return false;
            if (!bikeItems.equals(_o_.bikeItems)) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + components.hashCode();
        _h_ += _h_ * 31 + durability;
        _h_ += _h_ * 31 + bikeItems.hashCode();
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(components).append(",");
        _sb_.append(durability).append(",");
        _sb_.append(bikeItems).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
