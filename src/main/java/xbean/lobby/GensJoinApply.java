/*
 * An XBean record of seven fields: player id, model id, level, name, head id, a state code and a
 * military level. It is created empty or as a copy and edited through setters. equals and hashCode
 * use every field, so two applies with the same player id but a different state are unequal.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class GensJoinApply extends XBean {

	private long playerId; // Id
	private int roleModelId; // 模型
	private int level; // 等级
	private String playerName; // 名字
	private int playerHead; // 头像
	/**
	 * Uncommented int; no values are defined or checked in this class.
	 */
	private int state;
	private int militaryLevel; // 领主等级

	/**
	 * playerName starts empty because equals, hashCode and toString call methods on it.
	 */
	GensJoinApply(XBean _xp_) {
		super(_xp_);
		playerName = "";
	}

	public GensJoinApply() {
		this((XBean) null);
	}

	public GensJoinApply(GensJoinApply _o_) {
		this((GensJoinApply) _o_, null);
	}

	@SuppressWarnings("unused")
	GensJoinApply(GensJoinApply _o_, XBean _xp_) {
		super(_xp_);
		playerId = _o_.playerId;
		roleModelId = _o_.roleModelId;
		level = _o_.level;
		playerName = _o_.playerName;
		playerHead = _o_.playerHead;
		state = _o_.state;
		militaryLevel = _o_.militaryLevel;
	}

	/**
	 * Overwrites all seven fields of an existing object with those of _o_.
	 */
	public void copyFrom(GensJoinApply _o_) {
		this.playerId = _o_.playerId;
		this.roleModelId = _o_.roleModelId;
		this.level = _o_.level;
		this.playerName = _o_.playerName;
		this.playerHead = _o_.playerHead;
		this.state = _o_.state;
		this.militaryLevel = _o_.militaryLevel;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getRoleModelId() {
		return roleModelId;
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

	public int getState() {
		return state;
	}

	public int getMilitaryLevel() {
		return militaryLevel;
	}

	public void setPlayerId(long _v_) {
		playerId = _v_;
	}

	public void setRoleModelId(int _v_) {
		roleModelId = _v_;
	}

	public void setLevel(int _v_) {
		level = _v_;
	}

	/**
	 * A null name makes equals, hashCode and toString throw.
	 */
	public void setPlayerName(String _v_) {
		playerName = _v_;
	}

	public void setPlayerHead(int _v_) {
		playerHead = _v_;
	}

	public void setState(int _v_) {
		state = _v_;
	}

	public void setMilitaryLevel(int _v_) {
		militaryLevel = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensJoinApply) {
			GensJoinApply _o_ = (GensJoinApply) _o1_;
			if (this.playerId != _o_.playerId) return false;
			if (this.roleModelId != _o_.roleModelId) return false;
			if (this.level != _o_.level) return false;
			if (!this.playerName.equals(_o_.playerName)) return false;
			if (this.playerHead != _o_.playerHead) return false;
			if (this.state != _o_.state) return false;
			if (this.militaryLevel != _o_.militaryLevel) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step sets h to 32*h plus the next term; playerId is folded to int by xoring its
		// high 32 bits into its low 32.
		_h_ += _h_ * 31 + (int) (playerId ^ playerId >>> 32);
		_h_ += _h_ * 31 + roleModelId;
		_h_ += _h_ * 31 + level;
		_h_ += _h_ * 31 + playerName.hashCode();
		_h_ += _h_ * 31 + playerHead;
		_h_ += _h_ * 31 + state;
		_h_ += _h_ * 31 + militaryLevel;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(playerId).append(",");
		_sb_.append(roleModelId).append(",");
		_sb_.append(level).append(",");
		// The name appears only as T followed by its length.
		_sb_.append("T").append(playerName.length()).append(",");
		_sb_.append(playerHead).append(",");
		_sb_.append(state).append(",");
		_sb_.append(militaryLevel).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
