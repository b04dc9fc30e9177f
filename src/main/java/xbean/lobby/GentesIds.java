/*
 * Wraps a list of Long values under an XBean parent; the copy constructor and copyFrom copy it
 * value by value, and equals and hashCode compare it by list content.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class GentesIds extends XBean  {
	private List<Long> ids;

	
	GentesIds(XBean _p_) {
		super(_p_);
		ids = new CopyOnWriteArrayList<Long>();
	}

	public GentesIds() {
		this((XBean) null);
	}

	public GentesIds(final GentesIds _o_) {
		this(_o_, null);
	}

	GentesIds(final GentesIds _o_, XBean _p_) {
		super(_p_);
		ids = new CopyOnWriteArrayList<Long>();
		for (Long _v_ : _o_.ids)
			ids.add(_v_);
	}

	/**
	 * Assigns a new list rather than clearing the current one, so a list taken earlier from getIds
	 * no longer reflects this bean.
	 */
	public void copyFrom(GentesIds _o_) {
		ids = new CopyOnWriteArrayList<Long>();
		for (Long _v_ : _o_.ids)
			ids.add(_v_);
	}

	/**
	 * No setter exists for the list; it is changed through this returned reference.
	 */
	public List<Long> getIds() {
		return ids;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(ids).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof GentesIds) {
			GentesIds _o_ = (GentesIds)_o1_;
			if (!ids.equals(_o_.ids)) 
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + ids.hashCode();
		return _h_;
	}

} // GentesIds
