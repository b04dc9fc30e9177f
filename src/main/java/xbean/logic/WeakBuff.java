/*
 * Keeps two long values, a start time and an effect time, in an XBean, with copying, field-wise
 * equality, a hash and a text form.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class WeakBuff extends XBean {

	private long startTime;

	private long effectTime;

	WeakBuff(XBean _parent_) {
		super(_parent_);
	}

	public WeakBuff() {
		this((XBean) null);
	}

	public WeakBuff(WeakBuff _o1_) {
		this(_o1_, null);
	}

	/**
	 * Copies both times into a bean attached to the given parent.
	 */
	WeakBuff(WeakBuff _o1_, XBean _parent_) {
		super(_parent_);
		this.startTime = _o1_.startTime;
		this.effectTime = _o1_.effectTime;
	}

	public void copyFrom(WeakBuff _o1_) {
		this.startTime = _o1_.startTime;
		this.effectTime = _o1_.effectTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEffectTime() {
		return effectTime;
	}

	public void setStartTime(long _v_) {
		startTime = _v_;
	}

	public void setEffectTime(long _v_) {
		effectTime = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof WeakBuff) {
			WeakBuff _o_1_ = (WeakBuff) _o_;
			if (startTime != _o_1_.startTime)
				return false;
			if (effectTime != _o_1_.effectTime)
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		// Each long is folded to an int by XORing its high 32 bits into its low 32 bits; for 2^32
		// + 5 that is (2^32 + 5) ^ 1, which becomes 4 once cast to int.
		_h_ += _h_ * 31 + (int) (startTime ^ (startTime >>> 32));
		_h_ += _h_ * 31 + (int) (effectTime ^ (effectTime >>> 32));
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(startTime).append(",");
		_sb_.append(effectTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
