/*
 * Holds achieveType plus the long cmpletePlayerId and cmpleteTime, with copy constructors,
 * copyFrom, setters and value-based equals, hashCode and toString.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class SingleAchieve extends XBean {

	private int achieveType;
	private long cmpletePlayerId;
	private long cmpleteTime;

	SingleAchieve(XBean _xp_) {
		super(_xp_);
	}

	public SingleAchieve() {
		this((XBean) null);
	}

	public SingleAchieve(SingleAchieve _o_) {
		this(_o_, null);
	}

	/**
	 * All fields are primitives, so plain assignment already gives an independent copy; the XBean
	 * argument is only handed to the superclass.
	 */
	SingleAchieve(SingleAchieve _o_, XBean _xp_) {
		super(_xp_);
		this.achieveType = _o_.achieveType;
		this.cmpletePlayerId = _o_.cmpletePlayerId;
		this.cmpleteTime = _o_.cmpleteTime;
	}

	public void copyFrom(SingleAchieve _o_) {
		this.achieveType = _o_.achieveType;
		this.cmpletePlayerId = _o_.cmpletePlayerId;
		this.cmpleteTime = _o_.cmpleteTime;
	}

	public int getAchieveType() {
		return this.achieveType;
	}

	public long getCmpletePlayerId() {
		return this.cmpletePlayerId;
	}

	public long getCmpleteTime() {
		return this.cmpleteTime;
	}

	public void setAchieveType(int _v_) {
		this.achieveType = _v_;
	}

	public void setCmpletePlayerId(long _v_) {
		this.cmpletePlayerId = _v_;
	}

	public void setCmpleteTime(long _v_) {
		this.cmpleteTime = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof SingleAchieve) {
			SingleAchieve _o_ = (SingleAchieve) _o1_;
			if (this.achieveType != _o_.achieveType) return false;
			if (this.cmpletePlayerId != _o_.cmpletePlayerId) return false;
			if (this.cmpleteTime != _o_.cmpleteTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.achieveType;
		// Each step is h = 32*h + v with longs folded by XOR of their halves; achieveType 1,
		// player id 2 and time 3 give 1, then 34, then 1091.
		_h_ += _h_ * 31 + (int) (this.cmpletePlayerId ^ (this.cmpletePlayerId >>> 32));
		_h_ += _h_ * 31 + (int) (this.cmpleteTime ^ (this.cmpleteTime >>> 32));
		return _h_;
	}

	@Override
	public String toString() {
		// Output is the superclass string followed by =( then each field and a comma, e.g.
		// =(1,2,3,) with the trailing comma kept.
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.achieveType).append(",");
		_sb_.append(this.cmpletePlayerId).append(",");
		_sb_.append(this.cmpleteTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
