/*
 * Keeps a ConcurrentHashMap from Integer keys to AchieveInfo values. Copying builds a new
 * AchieveInfo for each value. equals, hashCode and toString each delegate to that map.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class PlayerAchieve extends XBean {

	// 成就
	private Map<Integer, AchieveInfo> achieveMap = new ConcurrentHashMap<>();

	PlayerAchieve(XBean _xp_) {
		super(_xp_);
	}

	@SuppressWarnings("unused")
	public PlayerAchieve() {
		this((XBean) null);
	}

	public PlayerAchieve(PlayerAchieve _o_) {
		this(_o_, null);
	}

	/**
	 * Fills the map created by the field initializer. Keys are Integer objects and are shared as
	 * they are, while each value is rebuilt.
	 */
	PlayerAchieve(PlayerAchieve _o_, XBean _xp_) {
		super(_xp_);
		_o_.achieveMap.forEach((_k_, _v_) -> {
			achieveMap.put(_k_, new AchieveInfo(_v_));
		});
	}

	public void copyFrom(PlayerAchieve _o_) {
		// A new map replaces the old one, so a map taken earlier from getAchieveMap no longer
		// belongs to this object.
		achieveMap = new ConcurrentHashMap<>();
		_o_.achieveMap.forEach((_k_, _v_) -> {
			achieveMap.put(_k_, new AchieveInfo(_v_));
		});
	}

	/**
	 * Returns the live map. ConcurrentHashMap rejects null keys and values, so put throws
	 * NullPointerException on either.
	 */
	public Map<Integer, AchieveInfo> getAchieveMap() {
		return achieveMap;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this)
			return true;
		if (_o1_ instanceof PlayerAchieve) {
			PlayerAchieve _o_ = (PlayerAchieve) _o1_;
			// Map equality ignores order: both maps need the same keys with equal values.
			if (!achieveMap.equals(_o_.achieveMap))
				return false;
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public int hashCode() {
		int _h_ = 0;
		// Starting from 0, the result is just the map's hash code.
		_h_ += _h_ * 31 + achieveMap.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("=(");
		sb.append(achieveMap).append(",");
		sb.append(")");
		return sb.toString();
	}
}
