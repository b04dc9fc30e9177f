/*
 * Holds a map from Integer keys to GensWarLandInfo values under an XBean parent. The copy
 * constructor and copyFrom rebuild the map entry by entry, building a new GensWarLandInfo from
 * each source value. equals and hashCode look only at the map contents.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class GensWarMapInfo extends XBean  {
	private Map<Integer,GensWarLandInfo> landMap; // 战场信息

	
	GensWarMapInfo(XBean _p_) {
		super(_p_);
		landMap = new ConcurrentHashMap<Integer, GensWarLandInfo>();
	}

	public GensWarMapInfo() {
		this((XBean) null);
	}

	public GensWarMapInfo(final GensWarMapInfo _o_) {
		this(_o_, null);
	}

	GensWarMapInfo(final GensWarMapInfo _o_, XBean _p_) {
		super(_p_);
		landMap = new ConcurrentHashMap<Integer, GensWarLandInfo>();
		for (java.util.Map.Entry<Integer, GensWarLandInfo> _e_ : _o_.landMap.entrySet())
			this.landMap.put(_e_.getKey(), new GensWarLandInfo(_e_.getValue()));
	}

	/**
	 * Swaps in a fresh map instead of clearing the old one, so a map taken earlier from getLandMap
	 * keeps the old entries. The parent is left as it was.
	 */
	public void copyFrom(GensWarMapInfo _o_) {
		landMap = new ConcurrentHashMap<Integer, GensWarLandInfo>();
		for (java.util.Map.Entry<Integer, GensWarLandInfo> _e_ : _o_.landMap.entrySet())
			this.landMap.put(_e_.getKey(), new GensWarLandInfo(_e_.getValue()));
	}

	/**
	 * Returns the live map, so callers edit it directly; as a ConcurrentHashMap it throws
	 * NullPointerException on a null key or value.
	 */
	public Map<Integer,GensWarLandInfo> getLandMap() {
		return landMap;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(landMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof GensWarMapInfo) {
			GensWarMapInfo _o_ = (GensWarMapInfo)_o1_;
			if (!landMap.equals(_o_.landMap)) 
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + landMap.hashCode();
		return _h_;
	}

} // GensWarMapInfo
