/*
 * Holds one activity's id, base id and five long values (initial start and end, last start and
 * end, cost time) as a mutable bean. ActivityMap keeps these by value and duplicates them through
 * the copy constructor. For that reason, every field has to be copied in both copy paths and
 * compared in equals and hashCode. Otherwise copies would lose data and equal-looking statuses
 * could compare unequal.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class ActivityStatus extends XBean {
	private int id;

	private int baseid; //活动基础ID

	private long inistarttime; //初始开始时间

	private long iniendtime; //初始结束时间

	private long laststarttime; //上次开始时间

	private long lastendtime; //上次结束时间

	private long costtime; //用时

	ActivityStatus(XBean _xp_) {
		// All seven fields are primitives, so a fresh bean starts with every value at zero and
		// needs no further setup.
		super(_xp_);
	}

	public ActivityStatus() {
		this((XBean)null);
	}

	public ActivityStatus(ActivityStatus _o_) {
		this(_o_, null);
	}

	/**
	 * Reached from ActivityMap's deep copy through the one-argument constructor, which passes a
	 * null parent, so copied entries start with no parent.
	 */
	ActivityStatus(ActivityStatus _o_, XBean _xp_) {
		super(_xp_);
		id = _o_.id;
		baseid = _o_.baseid;
		inistarttime = _o_.inistarttime;
		iniendtime = _o_.iniendtime;
		laststarttime = _o_.laststarttime;
		lastendtime = _o_.lastendtime;
		costtime = _o_.costtime;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(ActivityStatus _o_) {
		this.id = _o_.id;
		this.baseid = _o_.baseid;
		this.inistarttime = _o_.inistarttime;
		this.iniendtime = _o_.iniendtime;
		this.laststarttime = _o_.laststarttime;
		this.lastendtime = _o_.lastendtime;
		this.costtime = _o_.costtime;
	}

	public int getId() {
		return this.id;
	}

	public int getBaseid() {
		return this.baseid;
	}

	public long getInistarttime() {
		return this.inistarttime;
	}

	public long getIniendtime() {
		return this.iniendtime;
	}

	public long getLaststarttime() {
		return this.laststarttime;
	}

	public long getLastendtime() {
		return this.lastendtime;
	}

	public long getCosttime() {
		return this.costtime;
	}

	public void setId(int _v_) {
		this.id = _v_;
	}

	public void setBaseid(int _v_) {
		this.baseid = _v_;
	}

	public void setInistarttime(long _v_) {
		this.inistarttime = _v_;
	}

	public void setIniendtime(long _v_) {
		this.iniendtime = _v_;
	}

	public void setLaststarttime(long _v_) {
		this.laststarttime = _v_;
	}

	public void setLastendtime(long _v_) {
		this.lastendtime = _v_;
	}

	public void setCosttime(long _v_) {
		this.costtime = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof ActivityStatus) {
			ActivityStatus _o_ = (ActivityStatus)_o1_;
			if (this.id != _o_.id) return false;
			if (this.baseid != _o_.baseid) return false;
			if (this.inistarttime != _o_.inistarttime) return false;
			if (this.iniendtime != _o_.iniendtime) return false;
			if (this.laststarttime != _o_.laststarttime) return false;
			if (this.lastendtime != _o_.lastendtime) return false;
			if (this.costtime != _o_.costtime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Each step works out to h = 32*h + field, with int overflow wrapping; with id 1, baseid 2
		// and the five longs at 0, h goes 1, 34, then multiplies by 32 per zero field: 1088,
		// 34816, 1114112, 35651584, and finally 1140850688.
		int _h_ = 0;
		_h_ += _h_ * 31 + this.id;
		_h_ += _h_ * 31 + this.baseid;
		_h_ += _h_ * 31 + (int)(this.inistarttime ^ this.inistarttime >>> 32);
		_h_ += _h_ * 31 + (int)(this.iniendtime ^ this.iniendtime >>> 32);
		_h_ += _h_ * 31 + (int)(this.laststarttime ^ this.laststarttime >>> 32);
		_h_ += _h_ * 31 + (int)(this.lastendtime ^ this.lastendtime >>> 32);
		_h_ += _h_ * 31 + (int)(this.costtime ^ this.costtime >>> 32);
		return _h_;
	}

	@Override
	public String toString() {
		// The seven values print in field order, each followed by a comma, so the text ends in
		// ",)".
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(id).append(",");
		_sb_.append(baseid).append(",");
		_sb_.append(inistarttime).append(",");
		_sb_.append(iniendtime).append(",");
		_sb_.append(laststarttime).append(",");
		_sb_.append(lastendtime).append(",");
		_sb_.append(costtime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
