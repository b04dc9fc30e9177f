/*
 * Stores three primitive values under an XBean parent. The copy constructor and copyFrom copy them
 * directly, and equals, hashCode and toString read all three in the same order.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class LaunchInvitationMergeInfo extends XBean  {
	private long targetGenId; //参与者的军团的genid
	private int consumeGold; //捐献点券
	private long time; //加入时间

	
	LaunchInvitationMergeInfo(XBean _p_) {
		super(_p_);
	}

	public LaunchInvitationMergeInfo() {
		this((XBean) null);
	}

	public LaunchInvitationMergeInfo(final LaunchInvitationMergeInfo _o_) {
		this(_o_, null);
	}

	/**
	 * Package-private; copies the field values from the source and hands the given parent to
	 * XBean, while the public copy constructor passes null.
	 */
	LaunchInvitationMergeInfo(final LaunchInvitationMergeInfo _o_, XBean _p_) {
		super(_p_);
		targetGenId = _o_.targetGenId;
		consumeGold = _o_.consumeGold;
		time = _o_.time;
	}

	public void copyFrom(LaunchInvitationMergeInfo _o_) {
		targetGenId = _o_.targetGenId;
		consumeGold = _o_.consumeGold;
		time = _o_.time;
	}

	public long getTargetGenId() {
		return targetGenId;
	}

	public int getConsumeGold() {
		return consumeGold;
	}

	public long getTime() {
		return time;
	}

	public void setTargetGenId(final long _v_) {
		targetGenId=_v_;
	}

	public void setConsumeGold(final int _v_) {
		consumeGold=_v_;
	}

	public void setTime(final long _v_) {
		time=_v_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(targetGenId).append(",");
		_sb_.append(consumeGold).append(",");
		_sb_.append(time).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof LaunchInvitationMergeInfo) {
			LaunchInvitationMergeInfo _o_ = (LaunchInvitationMergeInfo)_o1_;
			if (targetGenId != _o_.targetGenId) 
				return false;
			if (consumeGold != _o_.consumeGold) 
				return false;
			if (time != _o_.time) 
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Each step computes h = 32*h + field, with each long first folded to int by XOR of its high
	 * and low halves; for targetGenId 1, consumeGold 2 and time 3 this gives 1, then 34, then
	 * 1091.
	 */
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + (int)(targetGenId ^ targetGenId >>> 32);
		_h_ += _h_ * 31 + (int)consumeGold;
		_h_ += _h_ * 31 + (int)(time ^ time >>> 32);
		return _h_;
	}

} // LaunchInvitationMergeInfo
