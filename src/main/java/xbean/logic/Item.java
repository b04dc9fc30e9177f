/*
 * Records one owned item as nine primitive fields: two longs, one float and six ints. They cover
 * the item's id and count, binding state, acquisition time, location, current durability and
 * bullet id and count. With no nested beans, copying duplicates every field by value. equals,
 * hashCode and toString each visit the fields in declared order.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class Item extends XBean {
    private long itemSrl; //物品SRL
    private int itemId; //物品ID
    private int itemNum; //拥有的数量
    private int bindState; //绑定状态
    private long acquireTime; //获取时间
    private int itemLoc; //物品在哪里
    private float durabilityCurrent; //当前耐久
    private int bulletId; //子弹ID
    private int bulletCount; //子弹数量

    /**
     * With only a parent given, every field keeps its default of 0 or 0.0f.
     */
    Item(XBean _xp_) {
        super(_xp_);
    }

    public Item() {
        this((XBean) null);
    }

    public Item(Item _o_) {
        this(_o_, null);
    }

    /**
     * Copies each value field into a new item whose parent is _xp_; the public copy constructor
     * passes null here.
     */
    Item(Item _o_, XBean _xp_) {
        super(_xp_);
        itemSrl = _o_.itemSrl;
        itemId = _o_.itemId;
        itemNum = _o_.itemNum;
        bindState = _o_.bindState;
        acquireTime = _o_.acquireTime;
        itemLoc = _o_.itemLoc;
        durabilityCurrent = _o_.durabilityCurrent;
        bulletId = _o_.bulletId;
        bulletCount = _o_.bulletCount;
    }

    /**
     * Overwrites all nine fields from the source but keeps this item's own parent.
     */
    public void copyFrom(Item _o_) {
        itemSrl = _o_.itemSrl;
        itemId = _o_.itemId;
        itemNum = _o_.itemNum;
        bindState = _o_.bindState;
        acquireTime = _o_.acquireTime;
        itemLoc = _o_.itemLoc;
        durabilityCurrent = _o_.durabilityCurrent;
        bulletId = _o_.bulletId;
        bulletCount = _o_.bulletCount;
    }

    public long getItemSrl() {
        return itemSrl;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getBindState() {
        return bindState;
    }

    public long getAcquireTime() {
        return acquireTime;
    }

    public int getItemLoc() {
        return itemLoc;
    }

    public float getDurabilityCurrent() {
        return durabilityCurrent;
    }

    public int getBulletId() {
        return bulletId;
    }

    public int getBulletCount() {
        return bulletCount;
    }

    public void setItemSrl(long _v_) {
        itemSrl = _v_;
    }

    public void setItemId(int _v_) {
        itemId = _v_;
    }

    public void setItemNum(int _v_) {
        itemNum = _v_;
    }

    public void setBindState(int _v_) {
        bindState = _v_;
    }

    public void setAcquireTime(long _v_) {
        acquireTime = _v_;
    }

    public void setItemLoc(int _v_) {
        itemLoc = _v_;
    }

    public void setDurabilityCurrent(float _v_) {
        durabilityCurrent = _v_;
    }

    public void setBulletId(int _v_) {
        bulletId = _v_;
    }

    public void setBulletCount(int _v_) {
        bulletCount = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof Item) {
            Item _o_ = (Item)_o1_;
            if (itemSrl != _o_.itemSrl) return false;
            if (itemId != _o_.itemId) return false;
            if (itemNum != _o_.itemNum) return false;
            if (bindState != _o_.bindState) return false;
            if (acquireTime != _o_.acquireTime) return false;
            if (itemLoc != _o_.itemLoc) return false;
            // Durability is compared with the primitive != operator; every other field uses exact
            // integer comparison.
            if (durabilityCurrent != _o_.durabilityCurrent) return false;
            if (bulletId != _o_.bulletId) return false;
            if (bulletCount != _o_.bulletCount) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        // Longs are folded by XOR of their high and low halves, and the float enters through
        // Float.floatToIntBits as its raw bit pattern. Each step then sets h to 32*h + value.
        _h_ += _h_ * 31 + (int)(itemSrl ^ itemSrl >>> 32);
        _h_ += _h_ * 31 + itemId;
        _h_ += _h_ * 31 + itemNum;
        _h_ += _h_ * 31 + bindState;
        _h_ += _h_ * 31 + (int)(acquireTime ^ acquireTime >>> 32);
        _h_ += _h_ * 31 + itemLoc;
        _h_ += _h_ * 31 + Float.floatToIntBits(durabilityCurrent);
        _h_ += _h_ * 31 + bulletId;
        _h_ += _h_ * 31 + bulletCount;
        return _h_;
    }

    @Override
    public String toString() {
        // Durability prints through StringBuilder's float formatting, so a value of 50 shows as
        // 50.0.
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(itemSrl).append(",");
        _sb_.append(itemId).append(",");
        _sb_.append(itemNum).append(",");
        _sb_.append(bindState).append(",");
        _sb_.append(acquireTime).append(",");
        _sb_.append(itemLoc).append(",");
        _sb_.append(durabilityCurrent).append(",");
        _sb_.append(bulletId).append(",");
        _sb_.append(bulletCount).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
