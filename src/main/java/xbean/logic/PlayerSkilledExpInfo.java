/*
 * Holds one player's skill experience records as a map from integer key to SkilledExpInfo, backed
 * by a ConcurrentHashMap. The copy constructor and copyFrom both deep-copy each entry through the
 * SkilledExpInfo copy constructor. equals and hashCode delegate to the map, so they in turn rest
 * on SkilledExpInfo's own field comparison.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class PlayerSkilledExpInfo extends XBean {

	/**
	 * ConcurrentHashMap rejects null keys and values, so a put with either throws
	 * NullPointerException.
	 */
	private Map<java.lang.Integer, SkilledExpInfo> skilledMap;

	PlayerSkilledExpInfo(XBean _xp_) {
		super(_xp_);
		skilledMap = new ConcurrentHashMap<java.lang.Integer, SkilledExpInfo>();
	}

	public PlayerSkilledExpInfo() {
		this((XBean)null);
	}

	public PlayerSkilledExpInfo(PlayerSkilledExpInfo _o_) {
		this((PlayerSkilledExpInfo)_o_, null);
	}

	PlayerSkilledExpInfo(PlayerSkilledExpInfo _o_, XBean _xp_) {
		super(_xp_);
		skilledMap = new ConcurrentHashMap<java.lang.Integer, SkilledExpInfo>();
		// Each value is cloned with the public copy constructor, so copied entries get a null
		// parent XBean, not this bean.
		_o_.skilledMap.forEach((k, v) -> {
			SkilledExpInfo box = this.skilledMap.put(k, new SkilledExpInfo(v));
		});
	}

	public void copyFrom(PlayerSkilledExpInfo _o_) {
		// A new map replaces the old one, so a map a caller got earlier from getSkilledMap no
		// longer belongs to this bean.
		this.skilledMap = new ConcurrentHashMap<java.lang.Integer, SkilledExpInfo>();
		_o_.skilledMap.forEach((k, v) -> {
			SkilledExpInfo box = this.skilledMap.put(k, new SkilledExpInfo(v));
		});
	}

	/**
	 * Returns the live map, not a copy; changes made through it change this bean directly.
	 */
	public Map<java.lang.Integer, SkilledExpInfo> getSkilledMap() {
		return skilledMap;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof PlayerSkilledExpInfo) {
			PlayerSkilledExpInfo _o_ = (PlayerSkilledExpInfo)_o1_;
			if (!this.skilledMap.equals(_o_.skilledMap)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.skilledMap.hashCode();
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(skilledMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
