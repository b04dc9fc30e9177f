/*
 * Groups monster records under integer keys, together with one integer state. The copy constructor
 * and copyFrom both rebuild the map and copy each WarZoneMonsterInfo value through that class's
 * copy constructor, so the copy shares no mutable record with its source.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class WarZoneMonster extends XBean {
	/**
	 * Changed only through the live map from getMonsterPos; equals and hashCode compare the values
	 * through WarZoneMonsterInfo's own equals and hashCode.
	 */
	private Map<Integer, WarZoneMonsterInfo> monsterPos;
	private int state;

	 WarZoneMonster(XBean _host0_) {
		super(_host0_);
		this.monsterPos = new ConcurrentHashMap<>();
	}

	public WarZoneMonster() { 
		this((XBean)null);
	}
	
	public WarZoneMonster(WarZoneMonster _o1_) {
		this(_o1_, null);
	}
	
	WarZoneMonster(WarZoneMonster _o1_, XBean _host0_) {
		super(_host0_);
		this.monsterPos = new ConcurrentHashMap<>();
		_o1_.monsterPos.forEach((_k_,_v_)-> {
			// Each nested copy is built through the public copy constructor, which passes a null
			// host.
			WarZoneMonsterInfo _xv_ = new WarZoneMonsterInfo(_v_);
			Integer _xk_ = _k_;
			this.monsterPos.put(_xk_, _xv_);
		});
		this.state = _o1_.state;
	}

	public void copyFrom(WarZoneMonster _o1_) {
		// A new map replaces the old one, so references obtained earlier from getMonsterPos are
		// left detached.
		this.monsterPos = new ConcurrentHashMap<>();
		_o1_.monsterPos.forEach((_k_,_v_)-> {
			WarZoneMonsterInfo _xv_ = new WarZoneMonsterInfo(_v_);
			Integer _xk_ = _k_;
			this.monsterPos.put(_xk_, _xv_);
		});
		this.state = _o1_.state;
	}

	public Map<Integer, WarZoneMonsterInfo> getMonsterPos() {
		return this.monsterPos;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int _v_) {
		this.state = _v_;
	}

	@Override
	public boolean equals(Object _o0_) {
		if (_o0_ == this) return true;
		if (_o0_ instanceof WarZoneMonster) {
			WarZoneMonster _o1_ = (WarZoneMonster)_o0_;
			if (!this.monsterPos.equals(_o1_.monsterPos)) return false;
			if (this.state != _o1_.state) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.monsterPos.hashCode();
		_h_ += _h_ * 31 + this.state;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(this.monsterPos).append(",");
		_sb_.append(this.state).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
