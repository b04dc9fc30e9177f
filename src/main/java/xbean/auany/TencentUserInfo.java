/*
 * Holds an int user id, a long user-info id and a username as a mutable bean under an optional
 * XBean parent. The two copy paths duplicate all three fields, and equals and hashCode use the
 * same three in the same order. toString reports only the username's length.
 */
package xbean.auany;

import warrior.mdb.XBean;

public final class TencentUserInfo extends XBean {
	private int userid;

	private long userinfoid;

	private String username;

	TencentUserInfo(XBean _xp_) {
		super(_xp_);
		username = "";
	}

	public TencentUserInfo() {
		this((XBean)null);
	}

	public TencentUserInfo(TencentUserInfo _o_) {
		this(_o_, null);
	}

	/**
	 * Copies the three fields into a bean hung under the given parent; the public copy constructor
	 * passes null, so that copy starts with no parent.
	 */
	TencentUserInfo(TencentUserInfo _o_, XBean _xp_) {
		super(_xp_);
		userid = _o_.userid;
		userinfoid = _o_.userinfoid;
		username = _o_.username;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(TencentUserInfo _o_) {
		this.userid = _o_.userid;
		this.userinfoid = _o_.userinfoid;
		this.username = _o_.username;
	}

	public int getUserid() {
		return this.userid;
	}

	public long getUserinfoid() {
		return this.userinfoid;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUserid(int _v_) {
		this.userid = _v_;
	}

	public void setUserinfoid(long _v_) {
		this.userinfoid = _v_;
	}

	public void setUsername(String _v_) {
		// equals, hashCode and toString all call methods on username, so it has to stay non-null.
		this.username = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof TencentUserInfo) {
			TencentUserInfo _o_ = (TencentUserInfo)_o1_;
			if (this.userid != _o_.userid) return false;
			if (this.userinfoid != _o_.userinfoid) return false;
			if (!this.username.equals(_o_.username)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each line works out to h = 32*h + field; with userid 2, userinfoid 2^32 (folded to 1)
		// and username "a", h goes 2, then 2 + 62 + 1 = 65, then 65 + 2015 + 97 = 2177.
		_h_ += _h_ * 31 + this.userid;
		_h_ += _h_ * 31 + (int)(this.userinfoid ^ this.userinfoid >>> 32);
		_h_ += _h_ * 31 + this.username.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(userid).append(",");
		_sb_.append(userinfoid).append(",");
		_sb_.append("T").append(username.length()).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
