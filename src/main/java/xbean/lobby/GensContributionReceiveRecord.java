/*
 * An XBean record of eight fields: a player id, model id, name and level, an item id and count, a
 * time and a state code. It is built empty or as a copy, changed through setters, and compared and
 * hashed by all eight fields. GensContribution keeps these in its receives map and duplicates each
 * one through the copy constructor here.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensContributionReceiveRecord extends XBean {
	private long playerId; // 领取者id
	private int roleModelId; // 领取者roleModelId
	private String playerName; // 领取者名字
	private int level; // 玩家等级
	private int itemId; // 领取的奖励id
	private int itemNum; // 领取的奖励数量
	private long time; // 领取时间
	/**
	 * Plain int; no set of values is defined or checked in this class.
	 */
	private int state; // 被拒绝，或者接受

	/**
	 * playerName starts as an empty string because equals, hashCode and toString call methods on
	 * it.
	 */
	GensContributionReceiveRecord(XBean _xp_) {
		super(_xp_);
		playerName = "";
	}

	public GensContributionReceiveRecord() {
		this((XBean) null);
	}

	public GensContributionReceiveRecord(GensContributionReceiveRecord _o_) {
		this((GensContributionReceiveRecord) _o_, null);
	}

	@SuppressWarnings("unused")
	GensContributionReceiveRecord(GensContributionReceiveRecord _o_, XBean _xp_) {
		super(_xp_);
		playerId = _o_.playerId;
		roleModelId = _o_.roleModelId;
		playerName = _o_.playerName;
		level = _o_.level;
		itemId = _o_.itemId;
		itemNum = _o_.itemNum;
		time = _o_.time;
		state = _o_.state;
	}

	/**
	 * Same field copy as the copy constructor, applied to an existing object.
	 */
	public void copyFrom(GensContributionReceiveRecord _o_) {
		this.playerId = _o_.playerId;
		this.roleModelId = _o_.roleModelId;
		this.playerName = _o_.playerName;
		this.level = _o_.level;
		this.itemId = _o_.itemId;
		this.itemNum = _o_.itemNum;
		this.time = _o_.time;
		this.state = _o_.state;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getRoleModelId() {
		return roleModelId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getLevel() {
		return level;
	}

	public int getItemId() {
		return itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public long getTime() {
		return time;
	}

	public int getState() {
		return state;
	}

	public void setPlayerId(long _v_) {
		playerId = _v_;
	}

	public void setRoleModelId(int _v_) {
		roleModelId = _v_;
	}

	public void setPlayerName(String _v_) {
		playerName = _v_;
	}

	public void setLevel(int _v_) {
		level = _v_;
	}

	public void setItemId(int _v_) {
		itemId = _v_;
	}

	public void setItemNum(int _v_) {
		itemNum = _v_;
	}

	public void setTime(long _v_) {
		time = _v_;
	}

	public void setState(int _v_) {
		state = _v_;
	}

	/**
	 * All eight fields must match; because GensContribution compares its receives maps with
	 * Map.equals, this method decides whether two contributions' record maps are equal.
	 */
	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensContributionReceiveRecord) {
			GensContributionReceiveRecord _o_ = (GensContributionReceiveRecord) _o1_;
			if (this.playerId != _o_.playerId) return false;
			if (this.roleModelId != _o_.roleModelId) return false;
			if (!this.playerName.equals(_o_.playerName)) return false;
			if (this.level != _o_.level) return false;
			if (this.itemId != _o_.itemId) return false;
			if (this.itemNum != _o_.itemNum) return false;
			if (this.time != _o_.time) return false;
			if (this.state != _o_.state) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// At each step h becomes 32*h plus the next term, with long fields folded by xoring the
		// high 32 bits into the low 32. Example: playerId 1 then roleModelId 3 give 1 and then 32
		// + 3 = 35.
		_h_ += _h_ * 31 + (int) (playerId ^ playerId >>> 32);
		_h_ += _h_ * 31 + roleModelId;
		_h_ += _h_ * 31 + playerName.hashCode();
		_h_ += _h_ * 31 + level;
		_h_ += _h_ * 31 + itemId;
		_h_ += _h_ * 31 + itemNum;
		_h_ += _h_ * 31 + (int) (time ^ time >>> 32);
		_h_ += _h_ * 31 + state;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(playerId).append(",");
		_sb_.append(roleModelId).append(",");
		// The name is printed only as T followed by its length.
		_sb_.append("T").append(playerName.length()).append(",");
		_sb_.append(level).append(",");
		_sb_.append(itemId).append(",");
		_sb_.append(itemNum).append(",");
		_sb_.append(time).append(",");
		_sb_.append(state).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
