/*
 * Holds one player's primitive fields and name string under an XBean parent, copied field by field
 * by the copy constructor and copyFrom. equals and hashCode cover every field, and toString shows
 * all of them except the name text.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class LgPlayerInfo extends XBean  {
	private long playerId; // 玩家id
	private String playerName; // 玩家昵称
	private int characterId; // 职业,性别
	private int level; // 等级
	private int militaryRank; // 军衔
	private int headStyleId; // 头像样式
	private long genscdTime;

	
	LgPlayerInfo(XBean _p_) {
		super(_p_);
		// Starts the name as an empty string, so toString, equals and hashCode, which call methods
		// on it, work on a fresh bean.
		playerName = "";
	}

	public LgPlayerInfo() {
		this((XBean) null);
	}

	public LgPlayerInfo(final LgPlayerInfo _o_) {
		this(_o_, null);
	}

	LgPlayerInfo(final LgPlayerInfo _o_, XBean _p_) {
		super(_p_);
		playerId = _o_.playerId;
		playerName = _o_.playerName;
		characterId = _o_.characterId;
		level = _o_.level;
		militaryRank = _o_.militaryRank;
		headStyleId = _o_.headStyleId;
		genscdTime = _o_.genscdTime;
	}

	public void copyFrom(LgPlayerInfo _o_) {
		playerId = _o_.playerId;
		playerName = _o_.playerName;
		characterId = _o_.characterId;
		level = _o_.level;
		militaryRank = _o_.militaryRank;
		headStyleId = _o_.headStyleId;
		genscdTime = _o_.genscdTime;
	}

	public long getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getCharacterId() {
		return characterId;
	}

	public int getLevel() {
		return level;
	}

	public int getMilitaryRank() {
		return militaryRank;
	}

	public int getHeadStyleId() {
		return headStyleId;
	}

	public long getGenscdTime() {
		return genscdTime;
	}

	public void setPlayerId(final long _v_) {
		playerId=_v_;
	}

	/**
	 * Accepts any value, but a null name would make toString, equals and hashCode throw
	 * NullPointerException, since each calls a method on it.
	 */
	public void setPlayerName(final String _v_) {
		playerName=_v_;
	}

	public void setCharacterId(final int _v_) {
		characterId=_v_;
	}

	public void setLevel(final int _v_) {
		level=_v_;
	}

	public void setMilitaryRank(final int _v_) {
		militaryRank=_v_;
	}

	public void setHeadStyleId(final int _v_) {
		headStyleId=_v_;
	}

	public void setGenscdTime(final long _v_) {
		genscdTime=_v_;
	}

	/**
	 * Fields appear in declared order, each followed by a comma; for playerId 7 and name "Bob" the
	 * text after the parent's part begins "=(7,T3," and ends with the last value, a comma and ")".
	 */
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(playerId).append(",");
		// the name itself is left out, only its length is shown
		_sb_.append("T").append(playerName.length()).append(",");
		_sb_.append(characterId).append(",");
		_sb_.append(level).append(",");
		_sb_.append(militaryRank).append(",");
		_sb_.append(headStyleId).append(",");
		_sb_.append(genscdTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof LgPlayerInfo) {
			LgPlayerInfo _o_ = (LgPlayerInfo)_o1_;
			if (playerId != _o_.playerId) 
				return false;
			if (!playerName.equals(_o_.playerName))
				return false;
			if (characterId != _o_.characterId) 
				return false;
			if (level != _o_.level) 
				return false;
			if (militaryRank != _o_.militaryRank) 
				return false;
			if (headStyleId != _o_.headStyleId) 
				return false;
			if (genscdTime != _o_.genscdTime) 
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Uses h = 32*h + field per step, folding each long by XOR of its high and low 32 bits and
	 * taking the name's String hash; for example, a playerId of 2^32+2 folds to 3.
	 */
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + (int)(playerId ^ playerId >>> 32);
		_h_ += _h_ * 31 + playerName.hashCode();
		_h_ += _h_ * 31 + (int)characterId;
		_h_ += _h_ * 31 + (int)level;
		_h_ += _h_ * 31 + (int)militaryRank;
		_h_ += _h_ * 31 + (int)headStyleId;
		_h_ += _h_ * 31 + (int)(genscdTime ^ genscdTime >>> 32);
		return _h_;
	}

} // LgPlayerInfo
