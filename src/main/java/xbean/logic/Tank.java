/*
 * Holds two Bag children and three integer stats in one XBean that owns its bags. The constructors
 * and copyFrom build the bags with the tank as their parent, while the setters store whatever Bag
 * they are given. Equality, hash and text form cover the two bags first, then the three integers,
 * in field order.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class Tank extends XBean {

	private Bag weightBag;

	private Bag cellBag;

	private int armoured;

	private int oil;

	private int durable;

	Tank(XBean _parent_) {
		super(_parent_);
		this.weightBag = new Bag(this);
		this.cellBag = new Bag(this);
	}

	public Tank() {
		this((XBean) null);
	}

	public Tank(Tank _o1_) {
		this(_o1_, null);
	}

	/**
	 * Deep-copies both bags through Bag's copy constructor, naming this tank as their parent, then
	 * copies the integers.
	 */
	Tank(Tank _o1_, XBean _parent_) {
		super(_parent_);
		this.weightBag = new Bag(_o1_.weightBag, this);
		this.cellBag = new Bag(_o1_.cellBag, this);
		this.armoured = _o1_.armoured;
		this.oil = _o1_.oil;
		this.durable = _o1_.durable;
	}

	/**
	 * Replaces both bags with fresh copies instead of filling the current ones, so a Bag fetched
	 * earlier through a getter is no longer the one this tank holds, and changes to it no longer
	 * show here.
	 */
	public void copyFrom(Tank _o1_) {
		this.weightBag = new Bag(_o1_.weightBag, this);
		this.cellBag = new Bag(_o1_.cellBag, this);
		this.armoured = _o1_.armoured;
		this.oil = _o1_.oil;
		this.durable = _o1_.durable;
	}

	public Bag getWeightBag() {
		return weightBag;
	}

	public Bag getCellBag() {
		return cellBag;
	}

	public int getArmoured() {
		return armoured;
	}

	public int getOil() {
		return oil;
	}

	public int getDurable() {
		return durable;
	}

	public void setWeightBag(Bag _v_) {
		weightBag = _v_;
	}

	public void setCellBag(Bag _v_) {
		cellBag = _v_;
	}

	public void setArmoured(int _v_) {
		armoured = _v_;
	}

	public void setOil(int _v_) {
		oil = _v_;
	}

	public void setDurable(int _v_) {
		durable = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof Tank) {
			Tank _o_1_ = (Tank) _o_;
			// Both bags are dereferenced here and in hashCode, so neither may be null after a
			// setter call.
			if (!weightBag.equals(_o_1_.weightBag))
				return false;
			if (!cellBag.equals(_o_1_.cellBag))
				return false;
			if (armoured != _o_1_.armoured)
				return false;
			if (oil != _o_1_.oil)
				return false;
			if (durable != _o_1_.durable)
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + weightBag.hashCode();
		_h_ += _h_ * 31 + cellBag.hashCode();
		_h_ += _h_ * 31 + armoured;
		_h_ += _h_ * 31 + oil;
		_h_ += _h_ * 31 + durable;
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(weightBag).append(",");
		_sb_.append(cellBag).append(",");
		_sb_.append(armoured).append(",");
		_sb_.append(oil).append(",");
		_sb_.append(durable).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
