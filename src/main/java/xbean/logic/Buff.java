/*
 * Records one buff instance as an id, a start time, an effect time and a last check time, each
 * changed only through its setter. Copying assigns all four fields, and equals and hashCode take
 * all four into account, so two buffs with the same id but different times are unequal.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class Buff extends XBean {
	private int buffId;//buff Id
	private long startTime;//开始时间
	private int effectTime;//duration
	private long lastCheckTime;
    Buff(XBean _xp_) {
        super(_xp_);
    }
    public Buff() {
        // The cast steers the null to the XBean constructor rather than to the Buff copy
        // constructor.
        this((XBean)null);
    }
    public Buff(Buff _o_) {
        this(_o_, null);
    }
    Buff(Buff _o_, XBean _xp_) {
        super(_xp_);
        this.buffId = _o_.buffId;
        this.startTime = _o_.startTime;
        this.effectTime = _o_.effectTime;
        this.lastCheckTime = _o_.lastCheckTime;
    }
    public void copyFrom(Buff _o_) {
        this.buffId = _o_.buffId;
        this.startTime = _o_.startTime;
        this.effectTime = _o_.effectTime;
        this.lastCheckTime = _o_.lastCheckTime;
    }
	public int getBuffId() {
        return this.buffId;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public int getEffectTime() {
        return this.effectTime;
    }
    public long getLastCheckTime() {
        return this.lastCheckTime;
    }
    public void setBuffId(int _v_) {
        this.buffId = _v_;
    }
    public void setStartTime(long _v_) {
        this.startTime = _v_;
    }
    public void setEffectTime(int _v_) {
        this.effectTime = _v_;
    }
    public void setLastCheckTime(long _v_) {
        this.lastCheckTime = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof Buff) {
            Buff _o_ = (Buff)_o1_;
            if (buffId != _o_.buffId) return false;
            if (startTime != _o_.startTime) return false;
            if (effectTime != _o_.effectTime) return false;
            if (lastCheckTime != _o_.lastCheckTime) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + buffId;
        // Each long time is folded as its high 32 bits XOR its low 32 bits, and the compound
        // assignment narrows that to int; a startTime of 2^32 + 5 folds to 4.
        _h_ += _h_ * 31 + ((startTime)^(startTime>>>32));
        _h_ += _h_ * 31 + effectTime;
        _h_ += _h_ * 31 + ((lastCheckTime)^(lastCheckTime>>>32));
        return _h_;
    }
    public String toString() {
        // The string ends with a trailing comma before the closing parenthesis, as in
        // (3,100,60,90,).
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(buffId).append(",");
        _sb_.append(startTime).append(",");
        _sb_.append(effectTime).append(",");
        _sb_.append(lastCheckTime).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
