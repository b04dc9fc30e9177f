/*
 * Holds a home entry made of a long playerId, a playerName string and an int buildingId, with copy
 * constructors, copyFrom, setters and value-based equals, hashCode and toString.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class WarZoneAreaHome extends XBean {

	private long playerId;
	private String playerName;
	private int buildingId;

	WarZoneAreaHome(XBean _xp_) {
		super(_xp_);
		// playerName starts as an empty string because equals, hashCode and toString call its
		// methods directly; setting it to null makes them throw.
		this.playerName = "";
	}

	public WarZoneAreaHome() {
		this((XBean) null);
	}

	public WarZoneAreaHome(WarZoneAreaHome _o_) {
		this(_o_, null);
	}

	WarZoneAreaHome(WarZoneAreaHome _o_, XBean _xp_) {
		super(_xp_);
		this.playerId = _o_.playerId;
		// Strings are immutable, so sharing the source's name still leaves the copy independent.
		this.playerName = _o_.playerName;
		this.buildingId = _o_.buildingId;
	}

	public void copyFrom(WarZoneAreaHome _o_) {
		this.playerId = _o_.playerId;
		this.playerName = _o_.playerName;
		this.buildingId = _o_.buildingId;
	}

	public long getPlayerId() {
		return this.playerId;
	}

	public String getPlayerName() {
		return this.playerName;
	}

	public int getBuildingId() {
		return this.buildingId;
	}

	public void setPlayerId(long _v_) {
		this.playerId = _v_;
	}

	public void setPlayerName(String _v_) {
		this.playerName = _v_;
	}

	public void setBuildingId(int _v_) {
		this.buildingId = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof WarZoneAreaHome) {
			WarZoneAreaHome _o_ = (WarZoneAreaHome) _o1_;
			if (this.playerId != _o_.playerId) return false;
			if (!this.playerName.equals(_o_.playerName)) return false;
			if (this.buildingId != _o_.buildingId) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// h = 32*h + v per field; playerId 1, an empty name and buildingId 4 give 1, 32, then
		// 1028.
		_h_ += _h_ * 31 + (int) (this.playerId ^ (this.playerId >>> 32));
		_h_ += _h_ * 31 + this.playerName.hashCode();
		_h_ += _h_ * 31 + this.buildingId;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.playerId).append(",");
		// The name is printed only by length, so a home named "Rex" shows as T3.
		_sb_.append("T").append(this.playerName.length()).append(",");
		_sb_.append(this.buildingId).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
