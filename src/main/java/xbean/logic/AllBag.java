/*
 * Groups a player's bags in one concurrent map keyed by an int bag type, and the five constants
 * supply the type values. Copying rebuilds the map and copies every Bag through its own copy
 * constructor, so the source and the copy share no Bag objects.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class AllBag extends XBean {
	/**普通背包*/
	public static final int PLAYER_BAG_TYPE = 1;
	/**装备背包*/
	public static final int EQUIP_BAG_TYPE = 2;
	/**地图拾取背包*/
	public static final int MAP_BAG_TYPE = 3;
	/**家园重量背包*/
	public static final int HOME_WEIGHT_BAG_TYPE = 4;
	/**家园格子背包*/
	public static final int HOME_CELL_BAG_TYPE = 5;

	/**
	 * getBags hands out this live map, so callers add and remove bags directly on it.
	 */
	private Map<Integer, Bag> bags;//<背包类型, 背包>
    AllBag(XBean _xp_) {
        super(_xp_);
        bags = new ConcurrentHashMap<>();
    }
    public AllBag() {
        this((XBean)null);
    }
    public AllBag(AllBag _o_) {
        this(_o_, null);
    }
    AllBag(AllBag _o_, XBean _xp_) {
        super(_xp_);
        this.bags = new ConcurrentHashMap<>();
        _o_.bags.forEach((_k_, _v_) -> {
            Bag bag = this.bags.put(_k_, new Bag(_v_));
        });
    }
    public void copyFrom(AllBag _o_) {
        // copyFrom swaps in a fresh map instead of clearing the old one, so a map obtained earlier
        // from getBags is no longer this bean's map.
        this.bags = new ConcurrentHashMap<>();
        _o_.bags.forEach((_k_, _v_) -> {
            Bag bag = this.bags.put(_k_, new Bag(_v_));
        });
    }
	public Map<Integer, Bag> getBags() {
        return this.bags;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof AllBag) {
            AllBag _o_ = (AllBag)_o1_;
            if (!bags.equals(_o_.bags)) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + bags.hashCode();
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.bags).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
