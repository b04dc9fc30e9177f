/*
 * Plain record of one quest's id, state and condition target, all ints copied by value. Equality
 * compares all three fields, and hashCode combines them in declaration order.
 */
package xbean.logic;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class Quest extends XBean {

	private int questId; // 编号
	private int state; // 任务状态
	private int conditionTarget; // 环任务当前条件值

	Quest(XBean _xp_) {
		super(_xp_);
	}

	public Quest() {
		this((XBean)null);
	}

	public Quest(Quest _o_) {
		this((Quest)_o_, null);
	}

	/**
	 * A null source throws NullPointerException at the first field read.
	 */
	Quest(Quest _o_, XBean _xp_) {
		super(_xp_);
		this.questId = _o_.questId;
		this.state = _o_.state;
		this.conditionTarget = _o_.conditionTarget;
	}
	
	public void copyFrom(Quest _o_) {
		this.questId = _o_.questId;
		this.state = _o_.state;
		this.conditionTarget = _o_.conditionTarget;
	}

	public int getQuestId() {
		return questId;
	}

	public int getState() {
		return state;
	}

	public int getConditionTarget() {
		return conditionTarget;
	}

	public void setQuestId(int _v_) {
		questId = _v_;
	}

	public void setState(int _v_) {
		state = _v_;
	}

	public void setConditionTarget(int _v_) {
		conditionTarget = _v_;
	}


	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof Quest) {
			Quest _o_ = (Quest)_o1_;
			if (this.questId != _o_.questId) return false;
			if (this.state != _o_.state) return false;
			if (this.conditionTarget != _o_.conditionTarget) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each line sets _h_ to _h_*32 plus the field: for questId 5, state 1 and conditionTarget
		// 2, the steps give 5, then 161, then 5154.
		_h_ += _h_ * 31 + this.questId;
		_h_ += _h_ * 31 + this.state;
		_h_ += _h_ * 31 + this.conditionTarget;
		return _h_;
	}

	/**
	 * After the parent's text this appends the three values with trailing commas, for example
	 * "=(5,1,2,)".
	 */
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(questId).append(",");
		_sb_.append(state).append(",");
		_sb_.append(conditionTarget).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
