/*
 * Keeps activity status beans keyed by integer id in a ConcurrentHashMap. Both the copy
 * constructor and copyFrom build a fresh map of new ActivityStatus copies, so a copy can be edited
 * without touching the source.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class ActivityMap extends XBean {
	private Map<Integer,ActivityStatus> activities; //活动各阶段状态合集

	ActivityMap(XBean _xp_) {
		super(_xp_);
		activities = new ConcurrentHashMap<>();
	}

	public ActivityMap() {
		this((XBean)null);
	}

	public ActivityMap(ActivityMap _o_) {
		this(_o_, null);
	}

	ActivityMap(ActivityMap _o_, XBean _xp_) {
		super(_xp_);
		activities = new ConcurrentHashMap<>();
		_o_.activities.forEach((_k_, _v_) -> { ActivityStatus _nv_ = activities.put(_k_, new ActivityStatus(_v_)); });
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(ActivityMap _o_) {
		this.activities = new ConcurrentHashMap<>();
		// copyFrom swaps in a new map rather than clearing the old one, so a map fetched earlier
		// through getActivities keeps the old entries and no longer belongs to this bean.
		_o_.activities.forEach((_k_, _v_) -> { ActivityStatus _nv_ = this.activities.put(_k_, new ActivityStatus(_v_)); });
	}

	public Map<Integer,ActivityStatus> getActivities() {
		// Returns the live map: entries are added and removed through it, and ConcurrentHashMap
		// rejects null keys and values.
		return this.activities;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof ActivityMap) {
			ActivityMap _o_ = (ActivityMap)_o1_;
			if (!this.activities.equals(_o_.activities)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.activities.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(activities).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
