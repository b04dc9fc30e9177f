/*
 * Keeps an integer map number, an integer-to-integer map named monsterDeathMap and a box-open
 * count. Both copy paths put the map entries into a new map, so a copy can be changed without
 * touching its source. WarZoneMonster relies on the copy constructor to deep-copy each record it
 * holds.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class WarZoneMonsterInfo extends XBean {
	private int monsterMap;
	/**
	 * Has no setter; callers edit it through getMonsterDeathMap, and copyFrom swaps in a new map,
	 * which detaches any reference taken before the call.
	 */
	private Map<Integer, Integer> monsterDeathMap;
	private int boxOpenNum;

	 WarZoneMonsterInfo(XBean _host0_) {
		super(_host0_);
		// Only the map needs setting up; the two ints start at zero.
		this.monsterDeathMap = new ConcurrentHashMap<>();
	}

	public WarZoneMonsterInfo() { 
		this((XBean)null);
	}
	
	public WarZoneMonsterInfo(WarZoneMonsterInfo _o1_) {
		this(_o1_, null);
	}
	
	WarZoneMonsterInfo(WarZoneMonsterInfo _o1_, XBean _host0_) {
		super(_host0_);
		this.monsterMap = _o1_.monsterMap;
		this.monsterDeathMap = new ConcurrentHashMap<>();
		_o1_.monsterDeathMap.forEach((_k_,_v_)-> {
			Integer _xv_ = _v_;
			Integer _xk_ = _k_;
			this.monsterDeathMap.put(_xk_, _xv_);
		});
		this.boxOpenNum = _o1_.boxOpenNum;
	}

	public void copyFrom(WarZoneMonsterInfo _o1_) {
		this.monsterMap = _o1_.monsterMap;
		this.monsterDeathMap = new ConcurrentHashMap<>();
		_o1_.monsterDeathMap.forEach((_k_,_v_)-> {
			Integer _xv_ = _v_;
			Integer _xk_ = _k_;
			this.monsterDeathMap.put(_xk_, _xv_);
		});
		this.boxOpenNum = _o1_.boxOpenNum;
	}

	public int getMonsterMap() {
		return this.monsterMap;
	}

	public Map<Integer, Integer> getMonsterDeathMap() {
		return this.monsterDeathMap;
	}

	public int getBoxOpenNum() {
		return this.boxOpenNum;
	}

	public void setMonsterMap(int _v_) {
		this.monsterMap = _v_;
	}

	public void setBoxOpenNum(int _v_) {
		this.boxOpenNum = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof WarZoneMonsterInfo) {
			WarZoneMonsterInfo _o_1_ = (WarZoneMonsterInfo)_o_;
			if (this.monsterMap != _o_1_.monsterMap) return false;
			if (!this.monsterDeathMap.equals(_o_1_.monsterDeathMap)) return false;
			if (this.boxOpenNum != _o_1_.boxOpenNum) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// With h = h*32 + x per step, a monsterMap of 1, an empty map (hash 0) and a boxOpenNum of
		// 2 give 1, then 32, then 1026.
		int _h_ = 0;
		_h_ += _h_ * 31 + this.monsterMap;
		_h_ += _h_ * 31 + this.monsterDeathMap.hashCode();
		_h_ += _h_ * 31 + this.boxOpenNum;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(this.monsterMap).append(",");
		_sb_.append(this.monsterDeathMap).append(",");
		_sb_.append(this.boxOpenNum).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
