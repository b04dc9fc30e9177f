/*
 * Pairs an integer position with an integer portal id, and defines copying, equality and hashing
 * over exactly these two fields.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class WarZonePortalInfo extends XBean {
	private int pos;
	private int portalId;

	 WarZonePortalInfo(XBean _host0_) {
		super(_host0_);
	}

	public WarZonePortalInfo() { 
		this((XBean)null);
	}
	
	public WarZonePortalInfo(WarZonePortalInfo _o1_) {
		this(_o1_, null);
	}
	
	WarZonePortalInfo(WarZonePortalInfo _o1_, XBean _host0_) {
		super(_host0_);
		this.pos = _o1_.pos;
		this.portalId = _o1_.portalId;
	}

	/**
	 * Unlike the copy constructor, this keeps the current host and overwrites only the two fields.
	 */
	public void copyFrom(WarZonePortalInfo _o1_) {
		this.pos = _o1_.pos;
		this.portalId = _o1_.portalId;
	}

	public int getPos() {
		return this.pos;
	}

	public int getPortalId() {
		return this.portalId;
	}

	public void setPos(int _v_) {
		this.pos = _v_;
	}

	public void setPortalId(int _v_) {
		this.portalId = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof WarZonePortalInfo) {
			WarZonePortalInfo _o_1_ = (WarZonePortalInfo)_o_;
			if (this.pos != _o_1_.pos) return false;
			if (this.portalId != _o_1_.portalId) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Each step adds h*31 + x to h, so a pos of 1 and a portalId of 2 give 1, then 1 + 31 + 2
		// = 34.
		int _h_ = 0;
		_h_ += _h_ * 31 + this.pos;
		_h_ += _h_ * 31 + this.portalId;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		// Each field is followed by a comma, the last one included, so the output ends with ",)".
		_sb_.append(this.pos).append(",");
		_sb_.append(this.portalId).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
