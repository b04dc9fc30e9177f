/*
 * Holds the saved state of one dungeon resource point: model id, serial, HP, a completion flag, a
 * position list, a bag of gained items, two weights and two timestamps. An instance can be built
 * empty, built with a host XBean, or copied from another instance through the copy constructor or
 * copyFrom. Copying rebuilds the position list as a new CopyOnWriteArrayList and builds a new Bag
 * from the source's bag, with this object as its host. equals, hashCode and toString all cover the
 * same ten fields in declaration order, so a new field means updating each of them and both copy
 * paths.
 */
package xbean.logic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

/**
 *
 * 地下城资源的信息
 *
 */
public final class DungeonResource extends XBean {

	private int modelId; // 模型id,区分一种地下城
	private long InMapSrl; // 地下城中的唯一id
	private int HP; // 地下城中的血量
	private boolean done; // 是否完成挑战
	private List<Integer> pos; // 点坐标
	private Bag bag; // 地下城拿到的物品
	private int totalWeight;
	private int loseWeight; // 丢失的重量
	private long lastCollectionTime; // 上一次采集完成的时间
	private long deathTime; // 记录上次死亡时间

	/**
	 * Package-private constructor for a bean embedded in a host. The position list starts empty,
	 * and a fresh Bag is created with this object as its host.
	 */
	DungeonResource(XBean _host_) {
		super(_host_);
		pos = new CopyOnWriteArrayList<Integer>();
		bag = new Bag(this);
	}

	/**
	 * The cast selects the XBean overload, because a bare null would match both this constructor
	 * and the copy constructor.
	 */
	public DungeonResource() {
		this((XBean) null);
	}

	public DungeonResource(DungeonResource _o1_) {
		this(_o1_, null);
	}

	/**
	 * Scalars are copied by value. pos becomes a new list holding the same Integer elements, so
	 * later adds or removes on either list do not show up in the other.
	 */
	DungeonResource(DungeonResource _o1_, XBean _host_) {
		super(_host_);
		modelId = _o1_.modelId;
		InMapSrl = _o1_.InMapSrl;
		HP = _o1_.HP;
		done = _o1_.done;
		pos = new CopyOnWriteArrayList<Integer>();
		_o1_.pos.forEach(item -> {
			pos.add(item);
		});
		// A new Bag object is built here, so this copy does not hold the source's bag reference.
		bag = new Bag(_o1_.bag, this);
		totalWeight = _o1_.totalWeight;
		loseWeight = _o1_.loseWeight;
		lastCollectionTime = _o1_.lastCollectionTime;
		deathTime = _o1_.deathTime;
	}

	/**
	 * Replaces pos and bag with new objects instead of refilling them. A list or bag fetched
	 * earlier through getPos or getBag still points at the old one.
	 */
	public void copyFrom(DungeonResource _o1_) {
		modelId = _o1_.modelId;
		InMapSrl = _o1_.InMapSrl;
		HP = _o1_.HP;
		done = _o1_.done;
		pos = new CopyOnWriteArrayList<Integer>();
		_o1_.pos.forEach(item -> {
			pos.add(item);
		});
		bag = new Bag(_o1_.bag, this);
		totalWeight = _o1_.totalWeight;
		loseWeight = _o1_.loseWeight;
		lastCollectionTime = _o1_.lastCollectionTime;
		deathTime = _o1_.deathTime;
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

	/**
	 * Returns the live list, not a copy. pos has no setter, so positions are changed by mutating
	 * this list.
	 */
	public List<Integer> getPos() {
		return pos;
	}

	public Bag getBag() {
		return bag;
	}

	public int getTotalWeight() {
		return totalWeight;
	}

	public int getLoseWeight() {
		return loseWeight;
	}

	public long getLastCollectionTime() {
		return lastCollectionTime;
	}

	public long getDeathTime() {
		return deathTime;
	}

	public void setModelId(int _v_) {
		modelId = _v_;
	}

	public void setInMapSrl(long _v_) {
		InMapSrl = _v_;
	}

	public void setHP(int _v_) {
		HP = _v_;
	}

	public void setDone(boolean _v_) {
		done = _v_;
	}

	/**
	 * Stores the reference as given. Unlike the constructors and copyFrom, no new Bag is built
	 * here.
	 */
	public void setBag(Bag _v_) {
		bag = _v_;
	}

	public void setTotalWeight(int _v_) {
		totalWeight = _v_;
	}

	public void setLoseWeight(int _v_) {
		loseWeight = _v_;
	}

	public void setLastCollectionTime(long _v_) {
		lastCollectionTime = _v_;
	}

	public void setDeathTime(long _v_) {
		deathTime = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof DungeonResource) {
			DungeonResource _o_1_ = (DungeonResource)_o_;
			if (modelId != _o_1_.modelId) return false;
			if (InMapSrl != _o_1_.InMapSrl) return false;
			if (HP != _o_1_.HP) return false;
			if (done != _o_1_.done) return false;
			// pos compares element by element in order. bag compares through Bag's own equals.
			if (!pos.equals(_o_1_.pos)) return false;
			if (!bag.equals(_o_1_.bag)) return false;
			if (totalWeight != _o_1_.totalWeight) return false;
			if (loseWeight != _o_1_.loseWeight) return false;
			if (lastCollectionTime != _o_1_.lastCollectionTime) return false;
			if (deathTime != _o_1_.deathTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step sets _h_ to 32 * _h_ + field, because += adds the old value once more.
		// Example: modelId 2 gives 2, then InMapSrl 3 gives 2 + 62 + 3 = 67. Long fields are
		// folded to int by XORing their high and low halves.
		_h_ += 31 * _h_ + modelId;
		_h_ += 31 * _h_ + (int)(InMapSrl ^ (InMapSrl >>> 32));
		_h_ += 31 * _h_ + HP;
		// 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
		_h_ += 31 * _h_ + (done ? 1231 : 1237);
		_h_ += 31 * _h_ + pos.hashCode();
		_h_ += 31 * _h_ + bag.hashCode();
		_h_ += 31 * _h_ + totalWeight;
		_h_ += 31 * _h_ + loseWeight;
		_h_ += 31 * _h_ + (int)(lastCollectionTime ^ (lastCollectionTime >>> 32));
		_h_ += 31 * _h_ + (int)(deathTime ^ (deathTime >>> 32));
		return _h_;
	}

	@Override
	public String toString() {
		// Prints the XBean string, then =( and the fields comma-separated in declaration order,
		// with a comma also after the last one.
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(modelId).append(",");
		_sb_.append(InMapSrl).append(",");
		_sb_.append(HP).append(",");
		_sb_.append(done).append(",");
		_sb_.append(pos).append(",");
		_sb_.append(bag).append(",");
		_sb_.append(totalWeight).append(",");
		_sb_.append(loseWeight).append(",");
		_sb_.append(lastCollectionTime).append(",");
		_sb_.append(deathTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
