/*
 * An XBean record of a group id, a group name and an int position, with three position constants;
 * it is copied field by field and compared and hashed on all three fields.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensGroup extends XBean {
	/**
	 * Constants 1, 2 and 3 for position; nothing in this class checks that position holds one of
	 * them.
	 */
	public final static int GROUP_LEADER = 1;
	public final static int GROUP_DEPUTY_LEADER = 2;
	public final static int GROUP_COMMON = 3;

	private int groupId; // 队伍id
	private String groupName; // 队伍名字
	private int position; // 队长,副队长，成员

	/**
	 * groupName starts empty so that equals, hashCode and toString never meet a null name after
	 * construction.
	 */
	GensGroup(XBean _xp_) {
		super(_xp_);
		groupName = "";
	}

	public GensGroup() {
		this((XBean) null);
	}

	public GensGroup(GensGroup _o_) {
		this((GensGroup) _o_, null);
	}

	@SuppressWarnings("unused")
	GensGroup(GensGroup _o_, XBean _xp_) {
		super(_xp_);
		groupId = _o_.groupId;
		groupName = _o_.groupName;
		position = _o_.position;
	}

	public void copyFrom(GensGroup _o_) {
		this.groupId = _o_.groupId;
		this.groupName = _o_.groupName;
		this.position = _o_.position;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getPosition() {
		return position;
	}

	public void setGroupId(int _v_) {
		groupId = _v_;
	}

	public void setGroupName(String _v_) {
		groupName = _v_;
	}

	public void setPosition(int _v_) {
		position = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensGroup) {
			GensGroup _o_ = (GensGroup) _o1_;
			if (this.groupId != _o_.groupId) return false;
			if (!this.groupName.equals(_o_.groupName)) return false;
			if (this.position != _o_.position) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Starts from groupId, then each step sets h to 32*h plus the next term. Example: groupId
		// 2, name hash n and position 1 give 2, then 64 + n, then 32*(64 + n) + 1.
		_h_ += groupId;
		_h_ += _h_ * 31 + groupName.hashCode();
		_h_ += _h_ * 31 + position;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(groupId).append(",");
		// The name is printed only as T followed by its length.
		_sb_.append("T").append(groupName.length()).append(",");
		_sb_.append(position).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
