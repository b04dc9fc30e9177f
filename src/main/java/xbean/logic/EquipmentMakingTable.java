/*
 * Keeps crafting entries in a concurrent map from Long keys to EquipmentMakingInfo values. Both
 * copy paths build a new EquipmentMakingInfo for every value, so entries in the copy can be
 * changed without touching the source's.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

/**
 *
 * 装备打造表
 *
 */
public final class EquipmentMakingTable extends XBean {

	/**
	 * Initialised at declaration, so every constructor starts with an empty map. ConcurrentHashMap
	 * rejects null keys and values.
	 */
	private Map<Long, EquipmentMakingInfo> makingMap = new ConcurrentHashMap<Long, EquipmentMakingInfo>(); // 打造map

	EquipmentMakingTable(XBean _host_) {
		super(_host_);
	}

	public EquipmentMakingTable() {
		this((XBean) null);
	}

	public EquipmentMakingTable(EquipmentMakingTable _o1_) {
		this(_o1_, null);
	}

	EquipmentMakingTable(EquipmentMakingTable _o1_, XBean _host_) {
		super(_host_);
		// Each value goes through EquipmentMakingInfo's public copy constructor, which passes a
		// null host to the new entry.
		_o1_.makingMap.forEach((k, v) -> makingMap.put(k, new EquipmentMakingInfo(v)));
	}

	public void copyFrom(EquipmentMakingTable _o1_) {
		// Swaps in a new map rather than clearing the old one, so a map fetched earlier through
		// getMakingMap keeps its old entries.
		makingMap = new ConcurrentHashMap<Long, EquipmentMakingInfo>();
		_o1_.makingMap.forEach((k, v) -> makingMap.put(k, new EquipmentMakingInfo(v)));
	}

	/**
	 * Returns the live map. Entries are added and removed through it, since there is no setter.
	 */
	public Map<Long, EquipmentMakingInfo> getMakingMap() {
		return makingMap;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof EquipmentMakingTable) {
			EquipmentMakingTable _o_1_ = (EquipmentMakingTable)_o_;
			// Map equality matches keys and then compares values with EquipmentMakingInfo.equals,
			// field by field.
			if (!makingMap.equals(_o_1_.makingMap)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += 31 * _h_ + makingMap.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(makingMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
