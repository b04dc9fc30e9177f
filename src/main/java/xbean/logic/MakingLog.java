/*
 * Records one making-log entry: a time, the item id and count made, and a type value. It holds no
 * nested beans, so copying, comparing and hashing all work on these four primitives.
 */
package xbean.logic;

import warrior.mdb.XBean;

//造物日志
public final class MakingLog extends XBean {
    private long time; //制造时间
    private int itemId; //物品ID
    private int itemNum; //物品数量
    private int type; //类型

    /**
     * All four fields start at 0 when only a parent is given.
     */
    MakingLog(XBean _xp_) {
        super(_xp_);
    }

    public MakingLog() {
        this((XBean) null);
    }

    public MakingLog(MakingLog _o_) {
        this(_o_, null);
    }

    MakingLog(MakingLog _o_, XBean _xp_) {
        super(_xp_);
        time = _o_.time;
        itemId = _o_.itemId;
        itemNum = _o_.itemNum;
        type = _o_.type;
    }

    /**
     * Overwrites the four values in place; this log's parent is not changed.
     */
    public void copyFrom(MakingLog _o_) {
        time = _o_.time;
        itemId = _o_.itemId;
        itemNum = _o_.itemNum;
        type = _o_.type;
    }

    public long getTime() {
        return time;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getType() {
        return type;
    }

    public void setTime(long _v_) {
        time = _v_;
    }

    public void setItemId(int _v_) {
        itemId = _v_;
    }

    public void setItemNum(int _v_) {
        itemNum = _v_;
    }

    public void setType(int _v_) {
        type = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof MakingLog) {
            MakingLog _o_ = (MakingLog)_o1_;
            if (time != _o_.time) return false;
            if (itemId != _o_.itemId) return false;
            if (itemNum != _o_.itemNum) return false;
            if (type != _o_.type) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        // The time is folded to int by XOR of its high and low 32 bits before the h = 32*h + value
        // step. Time 3 with itemId 1 gives 3, then 97.
        _h_ += _h_ * 31 + (int)(time ^ time >>> 32);
        _h_ += _h_ * 31 + itemId;
        _h_ += _h_ * 31 + itemNum;
        _h_ += _h_ * 31 + type;
        return _h_;
    }

    @Override
    public String toString() {
        // The output ends with a comma before the closing parenthesis. For example, time 3, itemId
        // 1, itemNum 2 and type 0 append =(3,1,2,0,).
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(time).append(",");
        _sb_.append(itemId).append(",");
        _sb_.append(itemNum).append(",");
        _sb_.append(type).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
