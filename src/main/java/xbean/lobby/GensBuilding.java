/*
 * Records a building's function id, level, completion, last repair time and state, with three int
 * constants for the state values. It holds only primitives, so a copy is a plain field-by-field
 * assignment, and equality and hashing use all five values.
 */
package xbean.lobby;

import warrior.mdb.XBean;

/**
 * 家族建筑
 */
public final class GensBuilding extends XBean {
	private int functionId; // 功能id
	private int level; // 建筑等级
	/**
	 * Nothing here caps this value. On the scale in the trailing comment, 10000 means complete and
	 * 2500 means a quarter done.
	 */
	private int complete; // 完成率(万分比)
	private long repairTime; // 上次维修时间(单位:毫秒)
	private int state; // 完成状态 0:完成 1:维修中
	/**
	 * setState stores any int without checking it against these constants, so staying within 0 to
	 * 2 is left to callers.
	 */
	public static final int	COMPLETE = 0;
	public static final int	REPAIRING = 1;
	public static final int	REPAIRING_WAITE = 2;

	GensBuilding(XBean _root_) {
		super(_root_);
	}

	public GensBuilding() {
		this((XBean) null);
	}

	public GensBuilding(GensBuilding _o1_) {
		this(_o1_, null);
	}

	/**
	 * Assigning the five primitives is enough to make the copy fully independent of its source.
	 */
	GensBuilding(GensBuilding _o1_, XBean _root_) {
		super(_root_);
		functionId = _o1_.functionId;
		level = _o1_.level;
		complete = _o1_.complete;
		repairTime = _o1_.repairTime;
		state = _o1_.state;
	}

	public void copyFrom(GensBuilding _o1_) {
		functionId = _o1_.functionId;
		level = _o1_.level;
		complete = _o1_.complete;
		repairTime = _o1_.repairTime;
		state = _o1_.state;
	}

	public int getFunctionId() {
		return this.functionId;
	}

	public int getLevel() {
		return this.level;
	}

	public int getComplete() {
		return this.complete;
	}

	public long getRepairTime() {
		return this.repairTime;
	}

	public int getState() {
		return this.state;
	}

	public void setFunctionId(int _v_) {
		this.functionId = _v_;
	}

	public void setLevel(int _v_) {
		this.level = _v_;
	}

	public void setComplete(int _v_) {
		this.complete = _v_;
	}

	public void setRepairTime(long _v_) {
		this.repairTime = _v_;
	}

	public void setState(int _v_) {
		this.state = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof GensBuilding == false) return false;
		GensBuilding _o_1_ = (GensBuilding)_o_;
		if (functionId != _o_1_.functionId) return false;
		if (level != _o_1_.level) return false;
		if (complete != _o_1_.complete) return false;
		if (repairTime != _o_1_.repairTime) return false;
		if (state != _o_1_.state) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Example with functionId 1, level 2 and the rest zero: the hash goes 1, then 1 + 31 + 2 =
		// 34, then 1088, 34816 and finally 1114112, multiplying by 32 at each later field.
		int _h_ = 0;
		_h_ += functionId;
		_h_ += _h_ * 31 + level;
		_h_ += _h_ * 31 + complete;
		_h_ += _h_ * 31 + (int)(repairTime ^ repairTime >>> 32);
		_h_ += _h_ * 31 + state;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(functionId).append(",");
		_sb_.append(level).append(",");
		_sb_.append(complete).append(",");
		_sb_.append(repairTime).append(",");
		_sb_.append(state).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
