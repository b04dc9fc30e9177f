/*
 * Holds a single integer-to-long map, with copy constructors, a copyFrom that rebuilds the map,
 * and value-based equals, hashCode and toString over that map.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class PlayerStatisticsLog extends XBean {

	private Map<Integer, Long> infoMap = new ConcurrentHashMap<>();

	PlayerStatisticsLog(XBean _xp_) {
		super(_xp_);
	}

	public PlayerStatisticsLog() {
		this((XBean) null);
	}

	public PlayerStatisticsLog(PlayerStatisticsLog _o_) {
		this(_o_, null);
	}

	PlayerStatisticsLog(PlayerStatisticsLog _o_, XBean _xp_) {
		super(_xp_);
		_o_.infoMap.forEach((_k_, _v_) -> {
			Long l = this.infoMap.put(_k_, _v_);
		});
	}

	public void copyFrom(PlayerStatisticsLog _o_) {
		// A fresh map is installed rather than the old one being cleared, so a map obtained
		// earlier from getInfoMap stays detached and keeps its old entries.
		this.infoMap = new ConcurrentHashMap<>();
		_o_.infoMap.forEach((_k_, _v_) -> {
			Long l = this.infoMap.put(_k_, _v_);
		});
	}

	public Map<Integer, Long> getInfoMap() {
		return this.infoMap;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof PlayerStatisticsLog) {
			PlayerStatisticsLog _o_ = (PlayerStatisticsLog) _o1_;
			if (!this.infoMap.equals(_o_.infoMap)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// With one field this reduces to the map's own hash: 0 + 0*31 + h gives h.
		_h_ += _h_ * 31 + this.infoMap.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.infoMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
