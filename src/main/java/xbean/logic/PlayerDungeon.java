/*
 * Records a player's dungeon state: the map id, the real death time, whether PvE damage is allowed
 * and when that permission times out. It is an XBean node with plain getters and setters. The copy
 * constructor and copyFrom both copy all four fields, and equals, hashCode and toString use them
 * in the same order.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 副本数据
 */
public final class PlayerDungeon extends XBean {
    private int mapId;
    // 真正死亡时间
    private long trueDeathTime;
    // pve副本 是否可以造成伤害
    private int canDamage;
    /**
     * Stored as a plain long beside canDamage; nothing in this class compares it with a clock, so
     * any expiry check is done by callers.
     */
    private long canDamageTimeout;

    PlayerDungeon(XBean _xp_) {
        super(_xp_);
    }

    public PlayerDungeon() {
        this((XBean)null);
    }

    public PlayerDungeon(PlayerDungeon _o_) {
        this(_o_, null);
    }

    PlayerDungeon(PlayerDungeon _o_, XBean _xp_) {
        super(_xp_);
        this.mapId = _o_.mapId;
        this.trueDeathTime = _o_.trueDeathTime;
        this.canDamage = _o_.canDamage;
        this.canDamageTimeout = _o_.canDamageTimeout;
    }

    public void copyFrom(PlayerDungeon _o_) {
        this.mapId = _o_.mapId;
        this.trueDeathTime = _o_.trueDeathTime;
        this.canDamage = _o_.canDamage;
        this.canDamageTimeout = _o_.canDamageTimeout;
    }

    public int getMapId() {
        return this.mapId;
    }

    public long getTrueDeathTime() {
        return this.trueDeathTime;
    }

    /**
     * 是否能造成伤害
     */
    public int getCanDamage() {
        return this.canDamage;
    }

    public long getCanDamageTimeout() {
        return this.canDamageTimeout;
    }

    public void setMapId(int _v_) {
        this.mapId = _v_;
    }

    public void setTrueDeathTime(long _v_) {
        this.trueDeathTime = _v_;
    }

    public void setCanDamage(int _v_) {
        this.canDamage = _v_;
    }

    public void setCanDamageTimeout(long _v_) {
        this.canDamageTimeout = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerDungeon) {
            PlayerDungeon _o_ = (PlayerDungeon)_o1_;
            if (this.mapId != _o_.mapId) return false;
            if (this.trueDeathTime != _o_.trueDeathTime) return false;
            if (this.canDamage != _o_.canDamage) return false;
            if (this.canDamageTimeout != _o_.canDamageTimeout) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.mapId;
        // Long fields fold into an int as the low 32 bits XOR the high 32 bits; for example 2^32 +
        // 1 folds to 1 ^ 1 = 0.
        _h_ += _h_ * 31 + (int)(this.trueDeathTime ^ this.trueDeathTime >>> 32);
        _h_ += _h_ * 31 + this.canDamage;
        _h_ += _h_ * 31 + (int)(this.canDamageTimeout ^ this.canDamageTimeout >>> 32);
        return _h_;
    }

    @Override
    public String toString() {
        // Output is the parent's toString followed by the four values, each with a trailing comma,
        // for example =(10,0,1,0,).
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.mapId).append(",");
        _sb_.append(this.trueDeathTime).append(",");
        _sb_.append(this.canDamage).append(",");
        _sb_.append(this.canDamageTimeout).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
