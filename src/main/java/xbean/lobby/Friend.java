/*
 * Holds a name, military rank, level, state, head style id, two long times, a deep-friend flag and
 * intimacy as a mutable bean. The copy constructor and copyFrom copy all nine fields one by one.
 * equals, hashCode and toString walk the same nine in the same order, so a new field has to be
 * added to each of them to keep copies and comparisons consistent.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class Friend extends XBean {
	private String name;

	private int militaryRank; //军衔

	private int level;

	private int state;

	private int headStyleId;

	private long outTime;

	private long offlineTime;

	private boolean isDeepen; //是否是深度好友

	private int intimacy; //亲密度

	Friend(XBean _xp_) {
		super(_xp_);
		// name starts empty because equals, hashCode and toString call methods on it, so setName
		// must not be given null.
		name = "";
	}

	public Friend() {
		this((XBean)null);
	}

	public Friend(Friend _o_) {
		this(_o_, null);
	}

	/**
	 * Used with a null parent by the public copy constructor, so the copy gets the same nine
	 * values but no parent.
	 */
	Friend(Friend _o_, XBean _xp_) {
		super(_xp_);
		name = _o_.name;
		militaryRank = _o_.militaryRank;
		level = _o_.level;
		state = _o_.state;
		headStyleId = _o_.headStyleId;
		outTime = _o_.outTime;
		offlineTime = _o_.offlineTime;
		isDeepen = _o_.isDeepen;
		intimacy = _o_.intimacy;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(Friend _o_) {
		this.name = _o_.name;
		this.militaryRank = _o_.militaryRank;
		this.level = _o_.level;
		this.state = _o_.state;
		this.headStyleId = _o_.headStyleId;
		this.outTime = _o_.outTime;
		this.offlineTime = _o_.offlineTime;
		this.isDeepen = _o_.isDeepen;
		this.intimacy = _o_.intimacy;
	}

	public String getName() {
		return this.name;
	}

	public int getMilitaryRank() {
		return this.militaryRank;
	}

	public int getLevel() {
		return this.level;
	}

	public int getState() {
		return this.state;
	}

	public int getHeadStyleId() {
		return this.headStyleId;
	}

	public long getOutTime() {
		return this.outTime;
	}

	public long getOfflineTime() {
		return this.offlineTime;
	}

	public boolean getIsDeepen() {
		return this.isDeepen;
	}

	public int getIntimacy() {
		return this.intimacy;
	}

	public void setName(String _v_) {
		this.name = _v_;
	}

	public void setMilitaryRank(int _v_) {
		this.militaryRank = _v_;
	}

	public void setLevel(int _v_) {
		this.level = _v_;
	}

	public void setState(int _v_) {
		this.state = _v_;
	}

	public void setHeadStyleId(int _v_) {
		this.headStyleId = _v_;
	}

	public void setOutTime(long _v_) {
		this.outTime = _v_;
	}

	public void setOfflineTime(long _v_) {
		this.offlineTime = _v_;
	}

	public void setIsDeepen(boolean _v_) {
		this.isDeepen = _v_;
	}

	public void setIntimacy(int _v_) {
		this.intimacy = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof Friend) {
			Friend _o_ = (Friend)_o1_;
			if (!this.name.equals(_o_.name)) return false;
			if (this.militaryRank != _o_.militaryRank) return false;
			if (this.level != _o_.level) return false;
			if (this.state != _o_.state) return false;
			if (this.headStyleId != _o_.headStyleId) return false;
			if (this.outTime != _o_.outTime) return false;
			if (this.offlineTime != _o_.offlineTime) return false;
			if (this.isDeepen != _o_.isDeepen) return false;
			if (this.intimacy != _o_.intimacy) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.name.hashCode();
		_h_ += _h_ * 31 + this.militaryRank;
		_h_ += _h_ * 31 + this.level;
		_h_ += _h_ * 31 + this.state;
		_h_ += _h_ * 31 + this.headStyleId;
		// Longs fold into an int by xoring their high and low halves; an outTime of 2^32 has
		// halves 1 and 0 and so contributes 1.
		_h_ += _h_ * 31 + (int)(this.outTime ^ this.outTime >>> 32);
		_h_ += _h_ * 31 + (int)(this.offlineTime ^ this.offlineTime >>> 32);
		// A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses.
		_h_ += _h_ * 31 + (this.isDeepen ? 1231 : 1237);
		_h_ += _h_ * 31 + this.intimacy;
		// After each term the running hash is h = 32*h + term, so field order matters: swapping
		// level and state values changes the result.
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// The name is printed only as T plus its length, so "abc" shows as T3 and its text does
		// not appear in the output.
		_sb_.append("T").append(name.length()).append(",");
		_sb_.append(militaryRank).append(",");
		_sb_.append(level).append(",");
		_sb_.append(state).append(",");
		_sb_.append(headStyleId).append(",");
		_sb_.append(outTime).append(",");
		_sb_.append(offlineTime).append(",");
		_sb_.append(isDeepen).append(",");
		_sb_.append(intimacy).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
