/*
 * Keeps a list of Long ids plus two primitive values under an XBean parent. The copy constructor
 * and copyFrom rebuild the list and copy the primitives. equals, hashCode and toString read the
 * list first, then createtime, then userInitFlag.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class LgUser extends XBean  {
	private List<Long> idlist; // 角色ID的列表
	private long createtime; // 用户创建时间
	private int userInitFlag; // 用户初始化标志

	
	LgUser(XBean _p_) {
		super(_p_);
		idlist = new CopyOnWriteArrayList<Long>();
	}

	public LgUser() {
		this((XBean) null);
	}

	public LgUser(final LgUser _o_) {
		this(_o_, null);
	}

	LgUser(final LgUser _o_, XBean _p_) {
		super(_p_);
		idlist = new CopyOnWriteArrayList<Long>();
		for (Long _v_ : _o_.idlist)
			idlist.add(_v_);
		createtime = _o_.createtime;
		userInitFlag = _o_.userInitFlag;
	}

	/**
	 * Puts a new list in place of the old one, so any list reference taken from getIdlist before
	 * this call stops tracking the bean; the parent is not changed.
	 */
	public void copyFrom(LgUser _o_) {
		idlist = new CopyOnWriteArrayList<Long>();
		for (Long _v_ : _o_.idlist)
			idlist.add(_v_);
		createtime = _o_.createtime;
		userInitFlag = _o_.userInitFlag;
	}

	/**
	 * The list has no setter; entries are added or removed on this returned list, and as a
	 * CopyOnWriteArrayList it copies its backing array on each such write.
	 */
	public List<Long> getIdlist() {
		return idlist;
	}

	public long getCreatetime() {
		return createtime;
	}

	public int getUserInitFlag() {
		return userInitFlag;
	}

	public void setCreatetime(final long _v_) {
		createtime=_v_;
	}

	public void setUserInitFlag(final int _v_) {
		userInitFlag=_v_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(idlist).append(",");
		_sb_.append(createtime).append(",");
		_sb_.append(userInitFlag).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof LgUser) {
			LgUser _o_ = (LgUser)_o1_;
			if (!idlist.equals(_o_.idlist)) 
				return false;
			if (createtime != _o_.createtime) 
				return false;
			if (userInitFlag != _o_.userInitFlag) 
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + idlist.hashCode();
		_h_ += _h_ * 31 + (int)(createtime ^ createtime >>> 32);
		_h_ += _h_ * 31 + (int)userInitFlag;
		return _h_;
	}

} // LgUser
