/*
 * Holds one dungeon resource: primitive fields, an Integer list of coordinates and a map of
 * MapDungeonResourceBagItems keyed by Long. The copy constructor and copyFrom copy the primitives,
 * refill the list and build a new bag item from each map value, so no bag item is shared with the
 * source. equals, hashCode and toString walk all six fields in declared order.
 */
package xbean.lobby;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class MapDungeonResource extends XBean  {
	private int modelId; // 元素id
	private long InMapSrl; // 地图流水
	private int HP; // 血量
	private boolean done; // 初始化完成
	/**
	 * Nothing here limits the list to two entries, so code reading x and y cannot rely on this
	 * class for that.
	 */
	private List<Integer> pos; // 坐标 x，y
	private Map<Long,MapDungeonResourceBagItems> resourceBagMap; // 战利品信息

	
	MapDungeonResource(XBean _p_) {
		super(_p_);
		pos = new CopyOnWriteArrayList<Integer>();
		resourceBagMap = new ConcurrentHashMap<Long, MapDungeonResourceBagItems>();
	}

	public MapDungeonResource() {
		this((XBean) null);
	}

	public MapDungeonResource(final MapDungeonResource _o_) {
		this(_o_, null);
	}

	/**
	 * New bag items come from the public copy constructor, which passes a null parent, so they do
	 * not take this bean as their parent.
	 */
	MapDungeonResource(final MapDungeonResource _o_, XBean _p_) {
		super(_p_);
		modelId = _o_.modelId;
		InMapSrl = _o_.InMapSrl;
		HP = _o_.HP;
		done = _o_.done;
		pos = new CopyOnWriteArrayList<Integer>();
		for (Integer _v_ : _o_.pos)
			pos.add(_v_);
		resourceBagMap = new ConcurrentHashMap<Long, MapDungeonResourceBagItems>();
		for (java.util.Map.Entry<Long, MapDungeonResourceBagItems> _e_ : _o_.resourceBagMap.entrySet())
			this.resourceBagMap.put(_e_.getKey(), new MapDungeonResourceBagItems(_e_.getValue()));
	}

	/**
	 * Assigns new collections instead of clearing the old ones, so lists or maps taken earlier
	 * from getPos or getResourceBagMap no longer belong to this bean; the parent stays the same.
	 */
	public void copyFrom(MapDungeonResource _o_) {
		modelId = _o_.modelId;
		InMapSrl = _o_.InMapSrl;
		HP = _o_.HP;
		done = _o_.done;
		pos = new CopyOnWriteArrayList<Integer>();
		for (Integer _v_ : _o_.pos)
			pos.add(_v_);
		resourceBagMap = new ConcurrentHashMap<Long, MapDungeonResourceBagItems>();
		for (java.util.Map.Entry<Long, MapDungeonResourceBagItems> _e_ : _o_.resourceBagMap.entrySet())
			this.resourceBagMap.put(_e_.getKey(), new MapDungeonResourceBagItems(_e_.getValue()));
	}

	public int getModelId() {
		return modelId;
	}

	public long getInMapSrl() {
		return InMapSrl;
	}

	public int getHP() {
		return HP;
	}

	public boolean getDone() {
		return done;
	}

	public List<Integer> getPos() {
		return pos;
	}

	public Map<Long,MapDungeonResourceBagItems> getResourceBagMap() {
		return resourceBagMap;
	}

	public void setModelId(final int _v_) {
		modelId=_v_;
	}

	public void setInMapSrl(final long _v_) {
		InMapSrl=_v_;
	}

	public void setHP(final int _v_) {
		HP=_v_;
	}

	public void setDone(final boolean _v_) {
		done=_v_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(modelId).append(",");
		_sb_.append(InMapSrl).append(",");
		_sb_.append(HP).append(",");
		_sb_.append(done).append(",");
		_sb_.append(pos).append(",");
		_sb_.append(resourceBagMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof MapDungeonResource) {
			MapDungeonResource _o_ = (MapDungeonResource)_o1_;
			if (modelId != _o_.modelId) 
				return false;
			if (InMapSrl != _o_.InMapSrl) 
				return false;
			if (HP != _o_.HP) 
				return false;
			if (done != _o_.done) 
				return false;
			if (!pos.equals(_o_.pos)) 
				return false;
			if (!resourceBagMap.equals(_o_.resourceBagMap)) 
				return false;
			return true;
		}
		return false;
	}

	/**
	 * The step rule is h = 32*h + field; done adds 1231 when true and 1237 when false, the same
	 * values Boolean.hashCode uses.
	 */
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + (int)modelId;
		_h_ += _h_ * 31 + (int)(InMapSrl ^ InMapSrl >>> 32);
		_h_ += _h_ * 31 + (int)HP;
		_h_ += _h_ * 31 + (done?1231:1237);
		_h_ += _h_ * 31 + pos.hashCode();
		_h_ += _h_ * 31 + resourceBagMap.hashCode();
		return _h_;
	}

} // MapDungeonResource
