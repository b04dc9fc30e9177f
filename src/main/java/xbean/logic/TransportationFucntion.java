/*
 * Groups an Item, two integers and a Bag into one XBean, which creates and owns its Item and Bag
 * children. Copying rebuilds both children with this bean as their parent, while the setters store
 * the given objects as they come. Equality and hash walk the fields in the order fuel,
 * fuelBoxValue, state, transportationItems, using the child types' own equals and hashCode.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class TransportationFucntion extends XBean {

	private Item fuel;

	private int fuelBoxValue;

	private int state;

	private Bag transportationItems;

	/**
	 * The children are created here, so fuel and transportationItems are non-null unless a setter
	 * later stores null.
	 */
	TransportationFucntion(XBean _parent_) {
		super(_parent_);
		this.fuel = new Item(this);
		this.transportationItems = new Bag(this);
	}

	public TransportationFucntion() {
		this((XBean) null);
	}

	public TransportationFucntion(TransportationFucntion _o1_) {
		this(_o1_, null);
	}

	TransportationFucntion(TransportationFucntion _o1_, XBean _parent_) {
		super(_parent_);
		this.fuel = new Item(_o1_.fuel, this);
		this.fuelBoxValue = _o1_.fuelBoxValue;
		this.state = _o1_.state;
		this.transportationItems = new Bag(_o1_.transportationItems, this);
	}

	/**
	 * Builds new child objects instead of copying into the existing ones, so objects returned
	 * earlier by getFuel or getTransportationItems stop reflecting this bean.
	 */
	public void copyFrom(TransportationFucntion _o1_) {
		this.fuel = new Item(_o1_.fuel, this);
		this.fuelBoxValue = _o1_.fuelBoxValue;
		this.state = _o1_.state;
		this.transportationItems = new Bag(_o1_.transportationItems, this);
	}

	public Item getFuel() {
		return fuel;
	}

	public int getFuelBoxValue() {
		return fuelBoxValue;
	}

	public int getState() {
		return state;
	}

	public Bag getTransportationItems() {
		return transportationItems;
	}

	public void setFuel(Item _v_) {
		fuel = _v_;
	}

	public void setFuelBoxValue(int _v_) {
		fuelBoxValue = _v_;
	}

	public void setState(int _v_) {
		state = _v_;
	}

	public void setTransportationItems(Bag _v_) {
		transportationItems = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof TransportationFucntion) {
			TransportationFucntion _o_1_ = (TransportationFucntion) _o_;
			if (!fuel.equals(_o_1_.fuel))
				return false;
			if (fuelBoxValue != _o_1_.fuelBoxValue)
				return false;
			if (state != _o_1_.state)
				return false;
			if (!transportationItems.equals(_o_1_.transportationItems))
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		// The hash starts from fuel's hash, and each later field is added after multiplying by 32,
		// since h += h*31 + x equals h*32 + x.
		_h_ += _h_ * 31 + fuel.hashCode();
		_h_ += _h_ * 31 + fuelBoxValue;
		_h_ += _h_ * 31 + state;
		_h_ += _h_ * 31 + transportationItems.hashCode();
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(fuel).append(",");
		_sb_.append(fuelBoxValue).append(",");
		_sb_.append(state).append(",");
		_sb_.append(transportationItems).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
