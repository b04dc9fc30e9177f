/*
 * Describes one area: an int areaId, homes keyed by integer, a WarZoneMonster child, move infos
 * keyed by long, and an integer-to-integer count map. Copying rebuilds each home and move info
 * from its source entry and gives the new monster child this object as its XBean argument, while
 * the count map holds immutable Integers and is copied entry by entry. equals, hashCode and
 * toString walk all five fields, recursing into the nested objects.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class WarZoneAreaChunk extends XBean {

	private int areaId;
	private Map<Integer, WarZoneAreaHome> playerHome;
	private WarZoneMonster monsters;
	private Map<Long, WarZoneAreaMoveInfo> warZoneAreaMoveInfo;
	private Map<Integer, Integer> retainPlayerNumMap;

	WarZoneAreaChunk(XBean _xp_) {
		super(_xp_);
		this.playerHome = new ConcurrentHashMap<>();
		// All containers and the monster child start non-null so equals, hashCode and toString can
		// dereference them without checks.
		this.monsters = new WarZoneMonster(this);
		this.warZoneAreaMoveInfo = new ConcurrentHashMap<>();
		this.retainPlayerNumMap = new ConcurrentHashMap<>();
	}

	public WarZoneAreaChunk() {
		this((XBean) null);
	}

	public WarZoneAreaChunk(WarZoneAreaChunk _o_) {
		this(_o_, null);
	}

	WarZoneAreaChunk(WarZoneAreaChunk _o_, XBean _xp_) {
		super(_xp_);
		this.areaId = _o_.areaId;
		this.playerHome = new ConcurrentHashMap<>();
		_o_.playerHome.forEach((_k_, _v_) -> {
			// A new home per entry keeps the copy independent; reusing the source homes would let
			// edits on either side show in both.
			WarZoneAreaHome home = this.playerHome.put(_k_, new WarZoneAreaHome(_v_));
		});
		this.monsters = new WarZoneMonster(_o_.monsters, this);
		this.warZoneAreaMoveInfo = new ConcurrentHashMap<>();
		_o_.warZoneAreaMoveInfo.forEach((_k_, _v_) -> {
			WarZoneAreaMoveInfo info = this.warZoneAreaMoveInfo.put(_k_, new WarZoneAreaMoveInfo(_v_));
		});
		this.retainPlayerNumMap = new ConcurrentHashMap<>();
		_o_.retainPlayerNumMap.forEach((_k_, _v_) -> {
			Integer integer = this.retainPlayerNumMap.put(_k_, _v_);
		});
	}

	public void copyFrom(WarZoneAreaChunk _o_) {
		this.areaId = _o_.areaId;
		// copyFrom replaces each map and the monster child with fresh objects, so references
		// obtained earlier through the getters stop reflecting this chunk.
		this.playerHome = new ConcurrentHashMap<>();
		_o_.playerHome.forEach((_k_, _v_) -> {
			WarZoneAreaHome home = this.playerHome.put(_k_, new WarZoneAreaHome(_v_));
		});
		this.monsters = new WarZoneMonster(_o_.monsters, this);
		this.warZoneAreaMoveInfo = new ConcurrentHashMap<>();
		_o_.warZoneAreaMoveInfo.forEach((_k_, _v_) -> {
			WarZoneAreaMoveInfo info = this.warZoneAreaMoveInfo.put(_k_, new WarZoneAreaMoveInfo(_v_));
		});
		this.retainPlayerNumMap = new ConcurrentHashMap<>();
		_o_.retainPlayerNumMap.forEach((_k_, _v_) -> {
			Integer integer = this.retainPlayerNumMap.put(_k_, _v_);
		});
	}

	public int getAreaId() {
		return this.areaId;
	}

	public Map<Integer, WarZoneAreaHome> getPlayerHome() {
		return this.playerHome;
	}

	public WarZoneMonster getMonsters() {
		return this.monsters;
	}

	public Map<Long, WarZoneAreaMoveInfo> getWarZoneAreaMoveInfo() {
		return this.warZoneAreaMoveInfo;
	}

	public Map<Integer, Integer> getRetainPlayerNumMap() {
		return this.retainPlayerNumMap;
	}

	public void setAreaId(int _v_) {
		this.areaId = _v_;
	}

	/**
	 * Stores the given monster object as is, without copying it or binding it to this chunk; null
	 * would make equals and hashCode throw.
	 */
	public void setMonsters(WarZoneMonster _v_) {
		this.monsters = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof WarZoneAreaChunk) {
			WarZoneAreaChunk _o_ = (WarZoneAreaChunk) _o1_;
			if (this.areaId != _o_.areaId) return false;
			if (!this.playerHome.equals(_o_.playerHome)) return false;
			if (!this.monsters.equals(_o_.monsters)) return false;
			if (!this.warZoneAreaMoveInfo.equals(_o_.warZoneAreaMoveInfo)) return false;
			if (!this.retainPlayerNumMap.equals(_o_.retainPlayerNumMap)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step is h = 32*h + v; areaId 2 with the other four parts hashing to 0 gives 2, 64,
		// 2048, 65536 and 2097152.
		_h_ += _h_ * 31 + this.areaId;
		_h_ += _h_ * 31 + this.playerHome.hashCode();
		_h_ += _h_ * 31 + this.monsters.hashCode();
		_h_ += _h_ * 31 + this.warZoneAreaMoveInfo.hashCode();
		_h_ += _h_ * 31 + this.retainPlayerNumMap.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.areaId).append(",");
		_sb_.append(this.playerHome).append(",");
		_sb_.append(this.monsters).append(",");
		_sb_.append(this.warZoneAreaMoveInfo).append(",");
		_sb_.append(this.retainPlayerNumMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
