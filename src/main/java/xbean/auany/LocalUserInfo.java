/*
 * Holds a long user id and a username as a mutable bean under an optional XBean parent. It is
 * copied field by field, compared by value, and printed with only the username's length.
 */
package xbean.auany;

import warrior.mdb.XBean;

public final class LocalUserInfo extends XBean {
	private long userid;

	private String username;

	LocalUserInfo(XBean _xp_) {
		super(_xp_);
		// username starts empty so that equals, hashCode and toString can call methods on it, and
		// callers must not set it to null, since all three dereference it.
		username = "";
	}

	public LocalUserInfo() {
		this((XBean)null);
	}

	public LocalUserInfo(LocalUserInfo _o_) {
		this(_o_, null);
	}

	LocalUserInfo(LocalUserInfo _o_, XBean _xp_) {
		super(_xp_);
		userid = _o_.userid;
		username = _o_.username;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(LocalUserInfo _o_) {
		this.userid = _o_.userid;
		this.username = _o_.username;
	}

	public long getUserid() {
		return this.userid;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUserid(long _v_) {
		this.userid = _v_;
	}

	public void setUsername(String _v_) {
		this.username = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof LocalUserInfo) {
			LocalUserInfo _o_ = (LocalUserInfo)_o1_;
			if (this.userid != _o_.userid) return false;
			if (!this.username.equals(_o_.username)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step works out to h = 32*h + field, with the long folded to an int by xoring its
		// two halves; for userid 5 and username "a", h becomes 5 and then 5 + 155 + 97 = 257.
		_h_ += _h_ * 31 + (int)(this.userid ^ this.userid >>> 32);
		_h_ += _h_ * 31 + this.username.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(userid).append(",");
		_sb_.append("T").append(username.length()).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
