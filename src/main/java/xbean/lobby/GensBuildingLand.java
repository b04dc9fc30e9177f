/*
 * Holds a map of building records keyed by int, plus a last refresh time. The copy constructor and
 * copyFrom both rebuild the map and give each building a new GensBuilding built by its copy
 * constructor, which copies all five primitives. A copy's buildings can therefore change without
 * touching the source.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

/**
 * 家族领地
 */
public final class GensBuildingLand extends XBean {
	private Map<Integer, xbean.lobby.GensBuilding> buildings; // <functionId,建筑>
	private long lastRefreshTime; // 上次刷新时间（单位:毫秒）

	GensBuildingLand(XBean _root_) {
		super(_root_);
		buildings = new ConcurrentHashMap<>();
	}

	public GensBuildingLand() {
		this((XBean) null);
	}

	public GensBuildingLand(GensBuildingLand _o1_) {
		this(_o1_, null);
	}

	GensBuildingLand(GensBuildingLand _o1_, XBean _root_) {
		super(_root_);
		buildings = new ConcurrentHashMap<>();
		_o1_.buildings.forEach((_k3, _v3) -> {
			final GensBuilding _v = buildings.put(_k3, new GensBuilding(_v3));
		});
		lastRefreshTime = _o1_.lastRefreshTime;
	}

	/**
	 * Swaps in a new map rather than clearing the old one, so a map fetched earlier through
	 * getBuildings keeps its old entries.
	 */
	public void copyFrom(GensBuildingLand _o1_) {
		buildings = new ConcurrentHashMap<>();
		_o1_.buildings.forEach((_k3, _v3) -> {
			final GensBuilding _v = buildings.put(_k3, new GensBuilding(_v3));
		});
		lastRefreshTime = _o1_.lastRefreshTime;
	}

	/**
	 * Returns the live map; buildings are added or removed only through it.
	 */
	public Map<Integer, xbean.lobby.GensBuilding> getBuildings() {
		return this.buildings;
	}

	public long getLastRefreshTime() {
		return this.lastRefreshTime;
	}

	public void setLastRefreshTime(long _v_) {
		this.lastRefreshTime = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof GensBuildingLand == false) return false;
		GensBuildingLand _o_1_ = (GensBuildingLand)_o_;
		// Map equality uses GensBuilding.equals, so two lands match only when they have the same
		// keys and every building agrees on all five fields.
		if (!buildings.equals(_o_1_.buildings)) return false;
		if (lastRefreshTime != _o_1_.lastRefreshTime) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// _h_ starts at 0, so this first step yields just the map's hash: the sum over all entries
		// of key hash XOR value hash.
		_h_ += _h_ * 31 + buildings.hashCode();
		_h_ += _h_ * 31 + (int)(lastRefreshTime ^ lastRefreshTime >>> 32);
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(buildings).append(",");
		_sb_.append(lastRefreshTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
