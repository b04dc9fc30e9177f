/*
 * Holds one transport slot: the plan that runs in it, its state, a plan serial and a start time.
 * The three constants give the state values, and because makingState defaults to 0 a new slot
 * reads as LEISURE. Copying assigns all four fields, and equals, hashCode and toString cover them
 * in the same order.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class CarrierTable extends XBean {
    // 空闲
    public static final int LEISURE = 0;
    // 运行中
    public static final int RUN = 1;
    // 已完成
    public static final int COMPLETE = 2;

	private int makingId;//运送计划Id
	/**
	 * Compare this value against LEISURE, RUN and COMPLETE; setMakingState takes any int and does
	 * not check it against them.
	 */
	private int makingState;//运输状态
	private long completeSrl;//完成的运输计划Srl
	private long makingStartTime;//开始时间
    CarrierTable(XBean _xp_) {
        super(_xp_);
    }
    public CarrierTable() {
        // The XBean cast keeps the null from selecting the copy constructor.
        this((XBean)null);
    }
    public CarrierTable(CarrierTable _o_) {
        this(_o_, null);
    }
    CarrierTable(CarrierTable _o_, XBean _xp_) {
        super(_xp_);
        this.makingId = _o_.makingId;
        this.makingState = _o_.makingState;
        this.completeSrl = _o_.completeSrl;
        this.makingStartTime = _o_.makingStartTime;
    }
    public void copyFrom(CarrierTable _o_) {
        this.makingId = _o_.makingId;
        this.makingState = _o_.makingState;
        this.completeSrl = _o_.completeSrl;
        this.makingStartTime = _o_.makingStartTime;
    }
    
	public int getMakingId() {
        return this.makingId;
    }
    public int getMakingState() {
        return this.makingState;
    }
    public long getCompleteSrl() {
        return this.completeSrl;
    }
    public long getMakingStartTime() {
        return this.makingStartTime;
    }
    public void setMakingId(int _v_) {
        this.makingId = _v_;
    }
    public void setMakingState(int _v_) {
        // Setting the state does not touch makingId, completeSrl or makingStartTime, so each of
        // those is set on its own.
        this.makingState = _v_;
    }
    public void setCompleteSrl(long _v_) {
        this.completeSrl = _v_;
    }
    public void setMakingStartTime(long _v_) {
        this.makingStartTime = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof CarrierTable) {
            CarrierTable _o_ = (CarrierTable)_o1_;
            if (makingId != _o_.makingId) return false;
            if (makingState != _o_.makingState) return false;
            if (completeSrl != _o_.completeSrl) return false;
            if (makingStartTime != _o_.makingStartTime) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + makingId;
        _h_ += _h_ * 31 + makingState;
        // completeSrl and makingStartTime are folded to int as high XOR low 32 bits; a value below
        // 2^32 keeps its own low bits, so a serial of 7 adds 7.
        _h_ += _h_ * 31 + ((completeSrl)^(completeSrl>>>32));
        _h_ += _h_ * 31 + ((makingStartTime)^(makingStartTime>>>32));
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(makingId).append(",");
        _sb_.append(makingState).append(",");
        _sb_.append(completeSrl).append(",");
        _sb_.append(makingStartTime).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
