/*
 * An XBean record of one member: player id, role id, level, name, head id, position, offline and
 * join times, an owning id, a group id and a military level. It has no logic beyond construction,
 * field copying, setters, and equals, hashCode and toString over all eleven fields. Because
 * hashCode covers changing fields such as offlineTime, updating one while the object is in a
 * hash-based set or is used as a map key leaves it filed under its old hash.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensMember extends XBean {
	/**
	 * Constants 1, 2 and 3 for position; setPosition accepts any int and nothing here checks it
	 * against them.
	 */
	public final static int LEADER = 1;
	public final static int DEPUTY_LEADER = 2;
	public final static int COMMON = 3;

	private long playerId; // 玩家id
	private int roleId;
	private int level; // 玩家等级
	private String playerName; // 名字
	private int playerHead; // 头像
	private int position; // 职位
	private long offlineTime; // 离线时间
	private long joinTime; // 加入帮会时间
	private long gensId; // 所属帮会的id
	private int groupId; // 属于哪组
	private int militaryLevel; // 领主等级

	/**
	 * playerName starts empty because equals, hashCode and toString call methods on it.
	 */
	GensMember(XBean _xp_) {
		super(_xp_);
		playerName = "";
	}

	public GensMember() {
		this((XBean) null);
	}

	public GensMember(GensMember _o_) {
		this((GensMember) _o_, null);
	}

	@SuppressWarnings("unused")
	GensMember(GensMember _o_, XBean _xp_) {
		super(_xp_);
		playerId = _o_.playerId;
		roleId = _o_.roleId;
		level = _o_.level;
		playerName = _o_.playerName;
		playerHead = _o_.playerHead;
		position = _o_.position;
		offlineTime = _o_.offlineTime;
		joinTime = _o_.joinTime;
		gensId = _o_.gensId;
		groupId = _o_.groupId;
		militaryLevel = _o_.militaryLevel;
	}

	/**
	 * Same field copy as the copy constructor, applied to an existing object.
	 */
	public void copyFrom(GensMember _o_) {
		this.playerId = _o_.playerId;
		this.roleId = _o_.roleId;
		this.level = _o_.level;
		this.playerName = _o_.playerName;
		this.playerHead = _o_.playerHead;
		this.position = _o_.position;
		this.offlineTime = _o_.offlineTime;
		this.joinTime = _o_.joinTime;
		this.gensId = _o_.gensId;
		this.groupId = _o_.groupId;
		this.militaryLevel = _o_.militaryLevel;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getRoleId() {
		return roleId;
	}

	public int getLevel() {
		return level;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getPlayerHead() {
		return playerHead;
	}

	public int getPosition() {
		return position;
	}

	public long getOfflineTime() {
		return offlineTime;
	}

	public long getJoinTime() {
		return joinTime;
	}

	public long getGensId() {
		return gensId;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getMilitaryLevel() {
		return militaryLevel;
	}

	public void setPlayerId(long _v_) {
		playerId = _v_;
	}

	public void setRoleId(int _v_) {
		roleId = _v_;
	}

	public void setLevel(int _v_) {
		level = _v_;
	}

	public void setPlayerName(String _v_) {
		playerName = _v_;
	}

	public void setPlayerHead(int _v_) {
		playerHead = _v_;
	}

	public void setPosition(int _v_) {
		position = _v_;
	}

	public void setOfflineTime(long _v_) {
		offlineTime = _v_;
	}

	public void setJoinTime(long _v_) {
		joinTime = _v_;
	}

	public void setGensId(long _v_) {
		gensId = _v_;
	}

	public void setGroupId(int _v_) {
		groupId = _v_;
	}

	public void setMilitaryLevel(int _v_) {
		militaryLevel = _v_;
	}

	/**
	 * Every field takes part, offlineTime included, so the same player with a newer offline time
	 * is unequal.
	 */
	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensMember) {
			GensMember _o_ = (GensMember) _o1_;
			if (this.playerId != _o_.playerId) return false;
			if (this.roleId != _o_.roleId) return false;
			if (this.level != _o_.level) return false;
			if (!this.playerName.equals(_o_.playerName)) return false;
			if (this.playerHead != _o_.playerHead) return false;
			if (this.position != _o_.position) return false;
			if (this.offlineTime != _o_.offlineTime) return false;
			if (this.joinTime != _o_.joinTime) return false;
			if (this.gensId != _o_.gensId) return false;
			if (this.groupId != _o_.groupId) return false;
			if (this.militaryLevel != _o_.militaryLevel) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// At each step h becomes 32*h plus the next term. Each long field (playerId, offlineTime,
		// joinTime, gensId) is folded by xoring its high 32 bits into its low 32, so a value of
		// 2^32 + 1 folds to 0.
		_h_ += _h_ * 31 + (int) (playerId ^ playerId >>> 32);
		_h_ += _h_ * 31 + roleId;
		_h_ += _h_ * 31 + level;
		_h_ += _h_ * 31 + playerName.hashCode();
		_h_ += _h_ * 31 + playerHead;
		_h_ += _h_ * 31 + position;
		_h_ += _h_ * 31 + (int) (offlineTime ^ offlineTime >>> 32);
		_h_ += _h_ * 31 + (int) (joinTime ^ joinTime >>> 32);
		_h_ += _h_ * 31 + (int) (gensId ^ gensId >>> 32);
		_h_ += _h_ * 31 + groupId;
		_h_ += _h_ * 31 + militaryLevel;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(playerId).append(",");
		_sb_.append(roleId).append(",");
		_sb_.append(level).append(",");
		// The name is printed only as T followed by its length.
		_sb_.append("T").append(playerName.length()).append(",");
		_sb_.append(playerHead).append(",");
		_sb_.append(position).append(",");
		_sb_.append(offlineTime).append(",");
		_sb_.append(joinTime).append(",");
		_sb_.append(gensId).append(",");
		_sb_.append(groupId).append(",");
		_sb_.append(militaryLevel).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
