/*
 * Holds one achievement record as five primitive fields that are read and written through plain
 * getters and setters, with no checks on the values. The copy constructor and copyFrom assign the
 * same five fields, and equals, hashCode and toString each cover all five in the same order, so a
 * field added later has to be added in all five places.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class AchieveInfo extends XBean {
	private int achieveType;//成就类型
	private int achieveId;//成就id
	private double completeNum;//完成数量
	private long cmpleteTime;//完成时间戳
	private boolean isReceive;//是否领取过奖励
    AchieveInfo(XBean _xp_) {
        super(_xp_);
    }
    public AchieveInfo() {
        // The cast picks the XBean constructor; a bare null would match the more specific
        // AchieveInfo copy constructor, which would then read fields from null.
        this((XBean)null);
    }
    public AchieveInfo(AchieveInfo _o_) {
        // A copy made through this public constructor gets a null parent bean.
        this(_o_, null);
    }
    AchieveInfo(AchieveInfo _o_, XBean _xp_) {
        super(_xp_);
        this.achieveType = _o_.achieveType;
        this.achieveId = _o_.achieveId;
        this.completeNum = _o_.completeNum;
        this.cmpleteTime = _o_.cmpleteTime;
        this.isReceive = _o_.isReceive;
    }
    public void copyFrom(AchieveInfo _o_) {
        this.achieveType = _o_.achieveType;
        this.achieveId = _o_.achieveId;
        this.completeNum = _o_.completeNum;
        this.cmpleteTime = _o_.cmpleteTime;
        this.isReceive = _o_.isReceive;
    }
	public int getAchieveType() {
        return this.achieveType;
    }
    public int getAchieveId() {
        return this.achieveId;
    }
    public double getCompleteNum() {
        return this.completeNum;
    }
    public long getCmpleteTime() {
        return this.cmpleteTime;
    }
    public boolean getIsReceive() {
        return this.isReceive;
    }
    public void setAchieveType(int _v_) {
        this.achieveType = _v_;
    }
    public void setAchieveId(int _v_) {
        this.achieveId = _v_;
    }
    public void setCompleteNum(double _v_) {
        this.completeNum = _v_;
    }
    public void setCmpleteTime(long _v_) {
        this.cmpleteTime = _v_;
    }
    public void setIsReceive(boolean _v_) {
        this.isReceive = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof AchieveInfo) {
            AchieveInfo _o_ = (AchieveInfo)_o1_;
            if (achieveType != _o_.achieveType) return false;
            if (achieveId != _o_.achieveId) return false;
            if (completeNum != _o_.completeNum) return false;
            if (cmpleteTime != _o_.cmpleteTime) return false;
            if (isReceive != _o_.isReceive) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        // Each step computes h = h * 32 + field, because h is added to h * 31; achieveType 2 and
        // achieveId 5 give 2, then 2 * 32 + 5 = 69, before the remaining fields are folded in.
        _h_ += _h_ * 31 + achieveType;
        _h_ += _h_ * 31 + achieveId;
        _h_ += _h_ * 31 + ((Double)completeNum).hashCode();
        // The folded long is narrowed to int by the compound assignment, so only its low 32 bits
        // reach the hash.
        _h_ += _h_ * 31 + ((cmpleteTime)^(cmpleteTime>>>32));
        _h_ += _h_ * 31 + (isReceive ? 1231 : 1237);
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(achieveType).append(",");
        _sb_.append(achieveId).append(",");
        _sb_.append(completeNum).append(",");
        _sb_.append(cmpleteTime).append(",");
        _sb_.append(isReceive).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
