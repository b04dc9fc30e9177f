/*
 * Describes a map element with three primitive values, a list of Integer doors and a map of
 * MapDungeonResource entries keyed by Long. The copy constructor and copyFrom copy the primitives
 * and refill the list. They also build a new MapDungeonResource from each map value, which in turn
 * copies its own list and bag items, so a copy shares no nested bean with its source. equals and
 * hashCode compare all five fields in declared order.
 */
package xbean.lobby;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class MapDungeon extends XBean  {
	private long positionIndex; // 地图离散位置
	private int mapId; // 地图id
	private int dungeonId; // 元素id
	private List<Integer> doors; // 大门
	private Map<Long,MapDungeonResource> dungeonResources; // 地宫资源

	
	MapDungeon(XBean _p_) {
		super(_p_);
		doors = new CopyOnWriteArrayList<Integer>();
		dungeonResources = new ConcurrentHashMap<Long, MapDungeonResource>();
	}

	public MapDungeon() {
		this((XBean) null);
	}

	public MapDungeon(final MapDungeon _o_) {
		this(_o_, null);
	}

	/**
	 * Package-private; the parent goes to XBean, but the nested resources are built with the
	 * public copy constructor, so each of them gets a null parent rather than this bean.
	 */
	MapDungeon(final MapDungeon _o_, XBean _p_) {
		super(_p_);
		positionIndex = _o_.positionIndex;
		mapId = _o_.mapId;
		dungeonId = _o_.dungeonId;
		doors = new CopyOnWriteArrayList<Integer>();
		for (Integer _v_ : _o_.doors)
			doors.add(_v_);
		dungeonResources = new ConcurrentHashMap<Long, MapDungeonResource>();
		for (java.util.Map.Entry<Long, MapDungeonResource> _e_ : _o_.dungeonResources.entrySet())
			this.dungeonResources.put(_e_.getKey(), new MapDungeonResource(_e_.getValue()));
	}

	/**
	 * Replaces both collections with new ones, so references taken earlier from getDoors or
	 * getDungeonResources keep the old contents.
	 */
	public void copyFrom(MapDungeon _o_) {
		positionIndex = _o_.positionIndex;
		mapId = _o_.mapId;
		dungeonId = _o_.dungeonId;
		doors = new CopyOnWriteArrayList<Integer>();
		for (Integer _v_ : _o_.doors)
			doors.add(_v_);
		dungeonResources = new ConcurrentHashMap<Long, MapDungeonResource>();
		for (java.util.Map.Entry<Long, MapDungeonResource> _e_ : _o_.dungeonResources.entrySet())
			this.dungeonResources.put(_e_.getKey(), new MapDungeonResource(_e_.getValue()));
	}

	public long getPositionIndex() {
		return positionIndex;
	}

	public int getMapId() {
		return mapId;
	}

	public int getDungeonId() {
		return dungeonId;
	}

	public List<Integer> getDoors() {
		return doors;
	}

	/**
	 * Live map; ConcurrentHashMap throws NullPointerException for a null key or value, so every
	 * put needs both.
	 */
	public Map<Long,MapDungeonResource> getDungeonResources() {
		return dungeonResources;
	}

	public void setPositionIndex(final long _v_) {
		positionIndex=_v_;
	}

	public void setMapId(final int _v_) {
		mapId=_v_;
	}

	public void setDungeonId(final int _v_) {
		dungeonId=_v_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(positionIndex).append(",");
		_sb_.append(mapId).append(",");
		_sb_.append(dungeonId).append(",");
		_sb_.append(doors).append(",");
		_sb_.append(dungeonResources).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof MapDungeon) {
			MapDungeon _o_ = (MapDungeon)_o1_;
			if (positionIndex != _o_.positionIndex) 
				return false;
			if (mapId != _o_.mapId) 
				return false;
			if (dungeonId != _o_.dungeonId) 
				return false;
			if (!doors.equals(_o_.doors)) 
				return false;
			if (!dungeonResources.equals(_o_.dungeonResources)) 
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Each step is h = 32*h + field, with longs folded by XOR of their 32-bit halves; the list and
	 * map hashes come from their contents.
	 */
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + (int)(positionIndex ^ positionIndex >>> 32);
		_h_ += _h_ * 31 + (int)mapId;
		_h_ += _h_ * 31 + (int)dungeonId;
		_h_ += _h_ * 31 + doors.hashCode();
		_h_ += _h_ * 31 + dungeonResources.hashCode();
		return _h_;
	}

} // MapDungeon
