/*
 * Keeps a classification type, a commonlyUsed int and two Integer-to-Long maps as a mutable bean.
 * The maps have no setters, so callers change them through the getters. The copy constructor and
 * copyFrom give the new bean maps of its own holding the same immutable Long values, so later puts
 * on one bean do not show in the other.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class ClassifyLog extends XBean {
	private int type; //分类类型

	private Map<Integer,Long> infoMap; //操作记录<分类ID,值>

	private Map<Integer,Long> consumeMap; //领取消耗记录<分类ID,消耗ID>

	private int commonlyUsed; //常用

	ClassifyLog(XBean _xp_) {
		super(_xp_);
		infoMap = new ConcurrentHashMap<>();
		consumeMap = new ConcurrentHashMap<>();
	}

	public ClassifyLog() {
		this((XBean)null);
	}

	public ClassifyLog(ClassifyLog _o_) {
		this(_o_, null);
	}

	ClassifyLog(ClassifyLog _o_, XBean _xp_) {
		super(_xp_);
		type = _o_.type;
		// Each map is rebuilt entry by entry; sharing the source map here would let edits on
		// either bean leak into the other.
		infoMap = new ConcurrentHashMap<>();
		_o_.infoMap.forEach((_k_, _v_) -> { Long _nv_ = infoMap.put(_k_, _v_); });
		consumeMap = new ConcurrentHashMap<>();
		_o_.consumeMap.forEach((_k_, _v_) -> { Long _nv_ = consumeMap.put(_k_, _v_); });
		commonlyUsed = _o_.commonlyUsed;
	}

	/**
	 * 深度复制xbean
	 */
	public void copyFrom(ClassifyLog _o_) {
		this.type = _o_.type;
		// copyFrom installs new map objects instead of clearing the old ones, so maps fetched
		// earlier through getInfoMap or getConsumeMap keep the old data and stop tracking this
		// bean.
		this.infoMap = new ConcurrentHashMap<>();
		_o_.infoMap.forEach((_k_, _v_) -> { Long _nv_ = this.infoMap.put(_k_, _v_); });
		this.consumeMap = new ConcurrentHashMap<>();
		_o_.consumeMap.forEach((_k_, _v_) -> { Long _nv_ = this.consumeMap.put(_k_, _v_); });
		this.commonlyUsed = _o_.commonlyUsed;
	}

	public int getType() {
		return this.type;
	}

	public Map<Integer,Long> getInfoMap() {
		return this.infoMap;
	}

	public Map<Integer,Long> getConsumeMap() {
		return this.consumeMap;
	}

	public int getCommonlyUsed() {
		return this.commonlyUsed;
	}

	public void setType(int _v_) {
		this.type = _v_;
	}

	public void setCommonlyUsed(int _v_) {
		this.commonlyUsed = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof ClassifyLog) {
			ClassifyLog _o_ = (ClassifyLog)_o1_;
			if (this.type != _o_.type) return false;
			// Map equality compares keys and Long values entry by entry, so two logs match
			// whatever order their entries were put in.
			if (!this.infoMap.equals(_o_.infoMap)) return false;
			if (!this.consumeMap.equals(_o_.consumeMap)) return false;
			if (this.commonlyUsed != _o_.commonlyUsed) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.type;
		// A map's hash is the sum of its entries' key-xor-value hashes, so it too does not depend
		// on insertion order.
		_h_ += _h_ * 31 + this.infoMap.hashCode();
		_h_ += _h_ * 31 + this.consumeMap.hashCode();
		_h_ += _h_ * 31 + this.commonlyUsed;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(type).append(",");
		_sb_.append(infoMap).append(",");
		_sb_.append(consumeMap).append(",");
		_sb_.append(commonlyUsed).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
