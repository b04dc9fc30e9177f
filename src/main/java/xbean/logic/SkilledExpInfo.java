/*
 * Record of one skill's id, level and experience, all plain ints. The copy constructor and
 * copyFrom copy the three values, equals compares them all, and hashCode mixes them in order.
 * PlayerSkilledExpInfo's map equality and hash depend on these two methods.
 */
package xbean.logic;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class SkilledExpInfo extends XBean {

	private int id; // 技能id
	private int level; // 等级
	private int exp; // 经验

	SkilledExpInfo(XBean _xp_) {
		super(_xp_);
	}

	public SkilledExpInfo() {
		this((XBean)null);
	}

	public SkilledExpInfo(SkilledExpInfo _o_) {
		this((SkilledExpInfo)_o_, null);
	}

	/**
	 * Takes values only; the new object's parent is the given XBean, not the source's parent.
	 */
	SkilledExpInfo(SkilledExpInfo _o_, XBean _xp_) {
		super(_xp_);
		this.id = _o_.id;
		this.level = _o_.level;
		this.exp = _o_.exp;
	}

	public void copyFrom(SkilledExpInfo _o_) {
		this.id = _o_.id;
		this.level = _o_.level;
		this.exp = _o_.exp;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public void setId(int _v_) {
		id = _v_;
	}

	/**
	 * No range check: any int, negatives included, is stored as given.
	 */
	public void setLevel(int _v_) {
		level = _v_;
	}

	public void setExp(int _v_) {
		exp = _v_;
	}


	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof SkilledExpInfo) {
			SkilledExpInfo _o_ = (SkilledExpInfo)_o1_;
			if (this.id != _o_.id) return false;
			if (this.level != _o_.level) return false;
			if (this.exp != _o_.exp) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// For id 3, level 2 and exp 10, the running _h_*32 sum gives 3, then 98, then 3146.
		_h_ += _h_ * 31 + this.id;
		_h_ += _h_ * 31 + this.level;
		_h_ += _h_ * 31 + this.exp;
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(id).append(",");
		_sb_.append(level).append(",");
		_sb_.append(exp).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
