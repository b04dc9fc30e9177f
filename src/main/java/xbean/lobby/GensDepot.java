/*
 * Wraps a concurrent map from Integer keys to Integer values on XBean; copies duplicate the
 * entries, and equality and hash come from the map alone.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GensDepot extends warrior.mdb.XBean {
	/**
	 * Created at declaration, so every constructor starts with an empty map; ConcurrentHashMap
	 * rejects null keys and values.
	 */
	private Map<Integer, Integer> items = new ConcurrentHashMap<>();

	GensDepot(warrior.mdb.XBean _xp_) {
		super(_xp_);
	}

	public GensDepot() {
		this((warrior.mdb.XBean) null);
	}

	public GensDepot(GensDepot _o_) {
		this((GensDepot) _o_, null);
	}

	@SuppressWarnings("unused")
	GensDepot(GensDepot _o_, warrior.mdb.XBean _xp_) {
		super(_xp_);
		// Integer keys and values are immutable, so copying the entries gives an independent map.
		_o_.items.forEach((_k_, _v_) -> this.items.put(_k_, _v_));
	}

	public void copyFrom(GensDepot _o_) {
		// Replaces the map rather than clearing it, so a map returned earlier by getItems keeps
		// its old entries and no longer belongs to this object.
		items = new ConcurrentHashMap<>();
		_o_.items.forEach((_k_, _v_) -> this.items.put(_k_, _v_));
	}

	public Map<Integer, Integer> getItems() {
		return items;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensDepot) {
			GensDepot _o_ = (GensDepot) _o1_;
			if (!this.items.equals(_o_.items)) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += items.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(items).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
