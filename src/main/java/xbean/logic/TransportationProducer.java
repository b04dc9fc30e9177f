/*
 * Wraps a single Bag in an XBean and gives it copy, equality, hash and text support, all of which
 * defer to the Bag.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class TransportationProducer extends XBean {

	private Bag bag;

	TransportationProducer(XBean _parent_) {
		super(_parent_);
		this.bag = new Bag(this);
	}

	public TransportationProducer() {
		this((XBean) null);
	}

	public TransportationProducer(TransportationProducer _o1_) {
		this(_o1_, null);
	}

	/**
	 * Deep-copies the source bag with this producer as its parent; the source must not be null.
	 */
	TransportationProducer(TransportationProducer _o1_, XBean _parent_) {
		super(_parent_);
		this.bag = new Bag(_o1_.bag, this);
	}

	public void copyFrom(TransportationProducer _o1_) {
		this.bag = new Bag(_o1_.bag, this);
	}

	public Bag getBag() {
		return bag;
	}

	public void setBag(Bag _v_) {
		bag = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof TransportationProducer) {
			TransportationProducer _o_1_ = (TransportationProducer) _o_;
			if (!bag.equals(_o_1_.bag))
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		// With one field the hash is 0*32 plus the bag's hash, which is the bag's hash unchanged.
		_h_ += _h_ * 31 + bag.hashCode();
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(bag).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
