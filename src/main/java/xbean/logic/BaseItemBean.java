/*
 * Pairs an item id with a count and a weight value, all plain ints set without range checks.
 * Copying assigns the three fields, and equals, hashCode and toString all read them in the same
 * order.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class BaseItemBean extends XBean {
	private int itemId;
	private int itemNum;
	private int weightValue;
    BaseItemBean(XBean _xp_) {
        super(_xp_);
    }
    public BaseItemBean() {
        // The XBean cast avoids the copy constructor overload, which a bare null would select.
        this((XBean)null);
    }
    public BaseItemBean(BaseItemBean _o_) {
        this(_o_, null);
    }
    BaseItemBean(BaseItemBean _o_, XBean _xp_) {
        super(_xp_);
        this.itemId = _o_.itemId;
        this.itemNum = _o_.itemNum;
        this.weightValue = _o_.weightValue;
    }
    public void copyFrom(BaseItemBean _o_) {
        this.itemId = _o_.itemId;
        this.itemNum = _o_.itemNum;
        this.weightValue = _o_.weightValue;
    }
	public int getItemId() {
        return this.itemId;
    }
    public int getItemNum() {
        return this.itemNum;
    }
    public int getWeightValue() {
        return this.weightValue;
    }
    public void setItemId(int _v_) {
        this.itemId = _v_;
    }
    public void setItemNum(int _v_) {
        this.itemNum = _v_;
    }
    public void setWeightValue(int _v_) {
        this.weightValue = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof BaseItemBean) {
            BaseItemBean _o_ = (BaseItemBean)_o1_;
            if (itemId != _o_.itemId) return false;
            if (itemNum != _o_.itemNum) return false;
            if (weightValue != _o_.weightValue) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        // The hash is built as h = h * 32 + field; itemId 1, itemNum 2 and weightValue 3 give 1,
        // then 34, then 34 * 32 + 3 = 1091.
        _h_ += _h_ * 31 + itemId;
        _h_ += _h_ * 31 + itemNum;
        _h_ += _h_ * 31 + weightValue;
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        // Output is the super string followed by =(1,2,3,) for those values, with a comma after
        // the last field as well.
        _sb_.append("=(");
        _sb_.append(itemId).append(",");
        _sb_.append(itemNum).append(",");
        _sb_.append(weightValue).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
