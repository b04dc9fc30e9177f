/*
 * Holds a player's shop state: supply boxes bought from NPCs, keyed by int, and three BuyItems
 * records of purchase counts for daily, weekly and permanent limits. Supply boxes are copied one
 * by one through the PlayerSupplyBox copy constructor. Every constructor and copyFrom rebuild each
 * BuyItems with this shop as its parent. The map is read and edited through its getter, and the
 * three limit records can also be swapped with setters.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 商店
 */
public final class PlayerShop extends XBean {
    //玩家补给是NPC购买的商品
    private java.util.Map<Integer,PlayerSupplyBox> supplyBoxs = new java.util.concurrent.ConcurrentHashMap<Integer,PlayerSupplyBox>();

    // 记录每个限购天数商品限购次数，key是产品id
    private BuyItems dayLimit;

    // 记录每个限购周数商品限购次数，key是产品id
    private BuyItems weekLimit;

    // 记录每个永久限购商品限购次数，key是产品id
    private BuyItems foreverLimit;

    /**
     * supplyBoxs already exists from its initializer, so only the three limit records are created
     * here, each parented to this shop.
     */
    PlayerShop(XBean _xp_) {
        super(_xp_);
        this.dayLimit = new BuyItems(this);
        this.weekLimit = new BuyItems(this);
        this.foreverLimit = new BuyItems(this);
    }

    public PlayerShop() {
        this((XBean)null);
    }

    public PlayerShop(PlayerShop _o_) {
        this(_o_, null);
    }

    /**
     * Skips the single-parent constructor, so it fills the initializer's empty map and makes its
     * own copies of the three limit records.
     */
    PlayerShop(PlayerShop _o_, XBean _xp_) {
        super(_xp_);
        _o_.supplyBoxs.forEach((_k_,_v_) -> { PlayerSupplyBox _nv_ = new PlayerSupplyBox(_v_); this.supplyBoxs.put(_k_, _nv_); });
        this.dayLimit = new BuyItems(_o_.dayLimit, this);
        this.weekLimit = new BuyItems(_o_.weekLimit, this);
        this.foreverLimit = new BuyItems(_o_.foreverLimit, this);
    }

    public void copyFrom(PlayerShop _o_) {
        this.supplyBoxs = new java.util.concurrent.ConcurrentHashMap<Integer,PlayerSupplyBox>();
        _o_.supplyBoxs.forEach((_k_,_v_) -> { PlayerSupplyBox _nv_ = new PlayerSupplyBox(_v_); this.supplyBoxs.put(_k_, _nv_); });
        this.dayLimit = new BuyItems(_o_.dayLimit, this);
        this.weekLimit = new BuyItems(_o_.weekLimit, this);
        this.foreverLimit = new BuyItems(_o_.foreverLimit, this);
    }

    public java.util.Map<Integer,PlayerSupplyBox> getSupplyBoxs() {
        return this.supplyBoxs;
    }

    public BuyItems getDayLimit() {
        return this.dayLimit;
    }

    public BuyItems getWeekLimit() {
        return this.weekLimit;
    }

    public BuyItems getForeverLimit() {
        return this.foreverLimit;
    }

    public void setDayLimit(BuyItems _v_) {
        this.dayLimit = _v_;
    }

    public void setWeekLimit(BuyItems _v_) {
        this.weekLimit = _v_;
    }

    public void setForeverLimit(BuyItems _v_) {
        this.foreverLimit = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerShop) {
            PlayerShop _o_ = (PlayerShop)_o1_;
            if (!this.supplyBoxs.equals(_o_.supplyBoxs)) return false;
            // Calls equals on each BuyItems, so all three must be non-null; every constructor and
            // copyFrom create them.
            if (!this.dayLimit.equals(_o_.dayLimit)) return false;
            if (!this.weekLimit.equals(_o_.weekLimit)) return false;
            if (!this.foreverLimit.equals(_o_.foreverLimit)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in the four fields in the same order that equals checks them, each step being h =
        // h*32 + part.
        int _h_ = 0;
        _h_ += _h_ * 31 + this.supplyBoxs.hashCode();
        _h_ += _h_ * 31 + this.dayLimit.hashCode();
        _h_ += _h_ * 31 + this.weekLimit.hashCode();
        _h_ += _h_ * 31 + this.foreverLimit.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.supplyBoxs).append(",");
        _sb_.append(this.dayLimit).append(",");
        _sb_.append(this.weekLimit).append(",");
        _sb_.append(this.foreverLimit).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
