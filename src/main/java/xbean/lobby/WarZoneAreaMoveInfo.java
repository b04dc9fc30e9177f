/*
 * Holds one movement record as plain fields: long start and end positions, a float speed, a start
 * time, integer type, drive, role and hair-style codes, an integer-to-integer equipment map, and
 * two name strings. An instance starts empty or is copied from another through the copy
 * constructor or copyFrom, and both give the copy its own equipment map. equals, hashCode and
 * toString each read every field, so a new field must be added to all three and to both copy
 * paths.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class WarZoneAreaMoveInfo extends XBean {
	private long fromPos;
	private long toPos;
	private float speed;
	private long startTime;
	private int type;
	private int curDrive;
	private int roleId;
	private int hairStyle;
	/**
	 * There is no setter, so callers change this through the live map that getEquipInfoMap
	 * returns; ConcurrentHashMap rejects null keys and values.
	 */
	private Map<Integer, Integer> equipInfoMap;
	private String playerName;
	private String gensName;

	 /**
	  * Starts with an empty map and empty names so equals, hashCode and toString can dereference
	  * them without null checks; the numeric fields keep Java's zero defaults.
	  */
	 WarZoneAreaMoveInfo(XBean _host0_) {
		super(_host0_);
		this.equipInfoMap = new ConcurrentHashMap<>();
		this.playerName = "";
		this.gensName = "";
	}

	public WarZoneAreaMoveInfo() { 
		this((XBean)null);
	}
	
	public WarZoneAreaMoveInfo(WarZoneAreaMoveInfo _o1_) {
		this(_o1_, null);
	}
	
	/**
	 * Copies every field, putting the map entries into a fresh map so later puts on either map
	 * leave the other unchanged; the name strings are shared by reference, which is harmless
	 * because strings are immutable.
	 */
	WarZoneAreaMoveInfo(WarZoneAreaMoveInfo _o1_, XBean _host0_) {
		super(_host0_);
		this.fromPos = _o1_.fromPos;
		this.toPos = _o1_.toPos;
		this.speed = _o1_.speed;
		this.startTime = _o1_.startTime;
		this.type = _o1_.type;
		this.curDrive = _o1_.curDrive;
		this.roleId = _o1_.roleId;
		this.hairStyle = _o1_.hairStyle;
		this.equipInfoMap = new ConcurrentHashMap<>();
		_o1_.equipInfoMap.forEach((_k_,_v_)-> {
			Integer _xv_ = _v_;
			Integer _xk_ = _k_;
			this.equipInfoMap.put(_xk_, _xv_);
		});
		this.playerName = _o1_.playerName;
		this.gensName = _o1_.gensName;
	}

	public void copyFrom(WarZoneAreaMoveInfo _o1_) {
		this.fromPos = _o1_.fromPos;
		this.toPos = _o1_.toPos;
		this.speed = _o1_.speed;
		this.startTime = _o1_.startTime;
		this.type = _o1_.type;
		this.curDrive = _o1_.curDrive;
		this.roleId = _o1_.roleId;
		this.hairStyle = _o1_.hairStyle;
		// Replaces the map instead of clearing it, so a map obtained earlier from getEquipInfoMap
		// is left detached and no longer reflects this object.
		this.equipInfoMap = new ConcurrentHashMap<>();
		_o1_.equipInfoMap.forEach((_k_,_v_)-> {
			Integer _xv_ = _v_;
			Integer _xk_ = _k_;
			this.equipInfoMap.put(_xk_, _xv_);
		});
		this.playerName = _o1_.playerName;
		this.gensName = _o1_.gensName;
	}

	public long getFromPos() {
		return this.fromPos;
	}

	public long getToPos() {
		return this.toPos;
	}

	public float getSpeed() {
		return this.speed;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public int getType() {
		return this.type;
	}

	public int getCurDrive() {
		return this.curDrive;
	}

	public int getRoleId() {
		return this.roleId;
	}

	public int getHairStyle() {
		return this.hairStyle;
	}

	public Map<Integer, Integer> getEquipInfoMap() {
		return this.equipInfoMap;
	}

	public String getPlayerName() {
		return this.playerName;
	}

	public String getGensName() {
		return this.gensName;
	}

	public void setFromPos(long _v_) {
		this.fromPos = _v_;
	}

	public void setToPos(long _v_) {
		this.toPos = _v_;
	}

	public void setSpeed(float _v_) {
		this.speed = _v_;
	}

	public void setStartTime(long _v_) {
		this.startTime = _v_;
	}

	public void setType(int _v_) {
		this.type = _v_;
	}

	public void setCurDrive(int _v_) {
		this.curDrive = _v_;
	}

	public void setRoleId(int _v_) {
		this.roleId = _v_;
	}

	public void setHairStyle(int _v_) {
		this.hairStyle = _v_;
	}

	/**
	 * A null name would make equals, hashCode and toString throw NullPointerException, because
	 * they call methods on the name directly.
	 */
	public void setPlayerName(String _v_) {
		this.playerName = _v_;
	}

	public void setGensName(String _v_) {
		this.gensName = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof WarZoneAreaMoveInfo) {
			WarZoneAreaMoveInfo _o_1_ = (WarZoneAreaMoveInfo)_o_;
			if (this.fromPos != _o_1_.fromPos) return false;
			if (this.toPos != _o_1_.toPos) return false;
			if (this.speed != _o_1_.speed) return false;
			if (this.startTime != _o_1_.startTime) return false;
			if (this.type != _o_1_.type) return false;
			if (this.curDrive != _o_1_.curDrive) return false;
			if (this.roleId != _o_1_.roleId) return false;
			if (this.hairStyle != _o_1_.hairStyle) return false;
			if (!this.equipInfoMap.equals(_o_1_.equipInfoMap)) return false;
			if (!this.playerName.equals(_o_1_.playerName)) return false;
			if (!this.gensName.equals(_o_1_.gensName)) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step computes h = h*32 + x, since h += h*31 + x adds h once more; each long is
		// folded to an int by XORing its high and low 32 bits.
		_h_ += _h_ * 31 + (int)(this.fromPos ^ (this.fromPos >>> 32));
		_h_ += _h_ * 31 + (int)(this.toPos ^ (this.toPos >>> 32));
		_h_ += _h_ * 31 + Float.floatToIntBits(this.speed);
		_h_ += _h_ * 31 + (int)(this.startTime ^ (this.startTime >>> 32));
		_h_ += _h_ * 31 + this.type;
		_h_ += _h_ * 31 + this.curDrive;
		_h_ += _h_ * 31 + this.roleId;
		_h_ += _h_ * 31 + this.hairStyle;
		_h_ += _h_ * 31 + this.equipInfoMap.hashCode();
		_h_ += _h_ * 31 + this.playerName.hashCode();
		_h_ += _h_ * 31 + this.gensName.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(this.fromPos).append(",");
		_sb_.append(this.toPos).append(",");
		_sb_.append(this.speed).append(",");
		_sb_.append(this.startTime).append(",");
		_sb_.append(this.type).append(",");
		_sb_.append(this.curDrive).append(",");
		_sb_.append(this.roleId).append(",");
		_sb_.append(this.hairStyle).append(",");
		_sb_.append(this.equipInfoMap).append(",");
		// Names are written as T followed by their length, not their text, so a playerName of
		// "Ann" appears as T3.
		_sb_.append("T").append(this.playerName.length()).append(",");
		_sb_.append("T").append(this.gensName.length()).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
