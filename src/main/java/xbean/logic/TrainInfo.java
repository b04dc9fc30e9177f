/*
 * Stores a wear type and a lock type as plain integers inside an XBean, with copy, equality, hash
 * and text support.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class TrainInfo extends XBean {

	/**
	 * Named values for wearType and lockType; the setters do not check them, and a new bean starts
	 * at 0, which matches NO_WEAR_TYPE and NO_LOCK.
	 */
	public static final int NO_WEAR_TYPE = 0;

	public static final int WEAR_TYPE = 1;

	public static final int NO_LOCK = 0;

	public static final int LOCK = 1;

	private int wearType;

	private int lockType;

	TrainInfo(XBean _parent_) {
		super(_parent_);
	}

	public TrainInfo() {
		this((XBean) null);
	}

	public TrainInfo(TrainInfo _o1_) {
		this(_o1_, null);
	}

	TrainInfo(TrainInfo _o1_, XBean _parent_) {
		super(_parent_);
		this.wearType = _o1_.wearType;
		this.lockType = _o1_.lockType;
	}

	public void copyFrom(TrainInfo _o1_) {
		this.wearType = _o1_.wearType;
		this.lockType = _o1_.lockType;
	}

	public int getWearType() {
		return wearType;
	}

	public int getLockType() {
		return lockType;
	}

	public void setWearType(int _v_) {
		wearType = _v_;
	}

	public void setLockType(int _v_) {
		lockType = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof TrainInfo) {
			TrainInfo _o_1_ = (TrainInfo) _o_;
			if (wearType != _o_1_.wearType)
				return false;
			if (lockType != _o_1_.lockType)
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		// With wearType 1 and lockType 1 the hash goes from 0 to 1, then to 1 + 31 + 1 = 33.
		_h_ += _h_ * 31 + wearType;
		_h_ += _h_ * 31 + lockType;
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(wearType).append(",");
		// The output ends with a comma before the closing bracket, as in "=(1,0,)" after the
		// superclass text.
		_sb_.append(lockType).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
