/*
 * Records a platform string, a uid string and a long limitUserTime as a mutable bean under an
 * optional XBean parent. It offers value equality over all three fields and a toString that hides
 * the string contents.
 */
package xbean.auany;

import warrior.mdb.XBean;

public final class User extends XBean {
	private String plat;

	private String uid;

	private long limitUserTime;

	User(XBean _xp_) {
		super(_xp_);
		plat = "";
		// Both strings start non-null because equals, hashCode and toString call methods on them;
		// setting either to null makes those calls throw NullPointerException.
		uid = "";
	}

	public User() {
		this((XBean)null);
	}

	public User(User _o_) {
		this(_o_, null);
	}

	User(User _o_, XBean _xp_) {
		super(_xp_);
		plat = _o_.plat;
		uid = _o_.uid;
		limitUserTime = _o_.limitUserTime;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(User _o_) {
		this.plat = _o_.plat;
		this.uid = _o_.uid;
		this.limitUserTime = _o_.limitUserTime;
	}

	public String getPlat() {
		return this.plat;
	}

	public String getUid() {
		return this.uid;
	}

	public long getLimitUserTime() {
		return this.limitUserTime;
	}

	public void setPlat(String _v_) {
		this.plat = _v_;
	}

	public void setUid(String _v_) {
		// The same non-null rule applies to uid as to plat.
		this.uid = _v_;
	}

	public void setLimitUserTime(long _v_) {
		this.limitUserTime = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof User) {
			User _o_ = (User)_o1_;
			if (!this.plat.equals(_o_.plat)) return false;
			if (!this.uid.equals(_o_.uid)) return false;
			if (this.limitUserTime != _o_.limitUserTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.plat.hashCode();
		_h_ += _h_ * 31 + this.uid.hashCode();
		// The long is folded to an int by xoring its halves, so 2^32 adds 1 to 32 times the
		// running hash.
		_h_ += _h_ * 31 + (int)(this.limitUserTime ^ this.limitUserTime >>> 32);
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// Strings are printed as T plus their length, so a plat of "abc" shows as T3 and its text
		// is left out.
		_sb_.append("T").append(plat.length()).append(",");
		_sb_.append("T").append(uid.length()).append(",");
		_sb_.append(limitUserTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
