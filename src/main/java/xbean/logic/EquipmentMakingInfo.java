/*
 * Holds one equipment crafting entry: its list serial, crafting table id, state, add time and
 * start time, all primitives. The three int constants are the state values 0, 1 and 2; this class
 * neither enforces nor advances them. Because every field is a primitive, both copy paths are
 * plain assignments and leave the copy fully independent of the source. equals, hashCode and
 * toString each cover the five fields in declaration order.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 *
 * 装备打造信息
 *
 */
public final class EquipmentMakingInfo extends XBean {

	/**
	 * LINE_UP equals the int default 0, so a newly built entry reads as queued until
	 * setMakingState is called.
	 */
	public static final int LINE_UP = 0; // 打造排队
	public static final int RUN = 1; // 打造进行中
	public static final int COMPLETE = 2; // 打造完成,待领取状态
	private long makingSrl; // 列表id
	private int makingId; // 打造表id
	private int makingState; // 状态
	private long addTime;
	private long makingStartTime; // 打造开始时间

	EquipmentMakingInfo(XBean _host_) {
		super(_host_);
	}

	public EquipmentMakingInfo() {
		this((XBean) null);
	}

	public EquipmentMakingInfo(EquipmentMakingInfo _o1_) {
		this(_o1_, null);
	}

	/**
	 * Package-private copy constructor. The public one delegates here with a null host.
	 */
	EquipmentMakingInfo(EquipmentMakingInfo _o1_, XBean _host_) {
		super(_host_);
		makingSrl = _o1_.makingSrl;
		makingId = _o1_.makingId;
		makingState = _o1_.makingState;
		addTime = _o1_.addTime;
		makingStartTime = _o1_.makingStartTime;
	}

	/**
	 * Overwrites all five fields in place. No object is replaced, so nothing fetched earlier goes
	 * stale.
	 */
	public void copyFrom(EquipmentMakingInfo _o1_) {
		makingSrl = _o1_.makingSrl;
		makingId = _o1_.makingId;
		makingState = _o1_.makingState;
		addTime = _o1_.addTime;
		makingStartTime = _o1_.makingStartTime;
	}

	public long getMakingSrl() {
		return makingSrl;
	}

	public int getMakingId() {
		return makingId;
	}

	public int getMakingState() {
		return makingState;
	}

	public long getAddTime() {
		return addTime;
	}

	public long getMakingStartTime() {
		return makingStartTime;
	}

	public void setMakingSrl(long _v_) {
		makingSrl = _v_;
	}

	public void setMakingId(int _v_) {
		makingId = _v_;
	}

	public void setMakingState(int _v_) {
		makingState = _v_;
	}

	public void setAddTime(long _v_) {
		addTime = _v_;
	}

	public void setMakingStartTime(long _v_) {
		makingStartTime = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof EquipmentMakingInfo) {
			EquipmentMakingInfo _o_1_ = (EquipmentMakingInfo)_o_;
			if (makingSrl != _o_1_.makingSrl) return false;
			if (makingId != _o_1_.makingId) return false;
			if (makingState != _o_1_.makingState) return false;
			if (addTime != _o_1_.addTime) return false;
			if (makingStartTime != _o_1_.makingStartTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step sets _h_ to 32 * _h_ + field. Example: makingSrl 1, then makingId 2, gives 1,
		// then 32 + 2 = 34. The long fields are folded to int by XORing their high and low halves.
		_h_ += 31 * _h_ + (int)(makingSrl ^ (makingSrl >>> 32));
		_h_ += 31 * _h_ + makingId;
		_h_ += 31 * _h_ + makingState;
		_h_ += 31 * _h_ + (int)(addTime ^ (addTime >>> 32));
		_h_ += 31 * _h_ + (int)(makingStartTime ^ (makingStartTime >>> 32));
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(makingSrl).append(",");
		_sb_.append(makingId).append(",");
		_sb_.append(makingState).append(",");
		_sb_.append(addTime).append(",");
		_sb_.append(makingStartTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
