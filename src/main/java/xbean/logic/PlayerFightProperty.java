/*
 * Holds a player's combat state: current hp, a map of active and cooling buffs keyed by int, and
 * one WeakBuff node. Every constructor and copyFrom create the WeakBuff with this object as its
 * parent. Buff entries are copied through the Buff copy constructor. The buffs map has no setter
 * and is changed through its getter.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 玩家战斗属性
 */
public final class PlayerFightProperty extends XBean {
    // 当前血量
    private int hp;
    // 当前正在BUFF 和 处于冷却的BUFF
    private java.util.Map<Integer,Buff> buffs;
    //弱bufff
    private WeakBuff weakBuff;

    /**
     * Only this constructor creates empty children; the public no-argument constructor reaches it
     * with a null parent.
     */
    PlayerFightProperty(XBean _xp_) {
        super(_xp_);
        this.buffs = new java.util.concurrent.ConcurrentHashMap<Integer,Buff>();
        this.weakBuff = new WeakBuff(this);
    }

    public PlayerFightProperty() {
        this((XBean)null);
    }

    public PlayerFightProperty(PlayerFightProperty _o_) {
        this(_o_, null);
    }

    PlayerFightProperty(PlayerFightProperty _o_, XBean _xp_) {
        super(_xp_);
        this.hp = _o_.hp;
        this.buffs = new java.util.concurrent.ConcurrentHashMap<Integer,Buff>();
        _o_.buffs.forEach((_k_,_v_) -> { Buff _nv_ = new Buff(_v_); this.buffs.put(_k_, _nv_); });
        // The weak buff is rebuilt from the source rather than shared, and it is parented to this
        // object, so the copy's weak buff changes independently of the source's.
        this.weakBuff = new WeakBuff(_o_.weakBuff, this);
    }

    public void copyFrom(PlayerFightProperty _o_) {
        this.hp = _o_.hp;
        this.buffs = new java.util.concurrent.ConcurrentHashMap<Integer,Buff>();
        _o_.buffs.forEach((_k_,_v_) -> { Buff _nv_ = new Buff(_v_); this.buffs.put(_k_, _nv_); });
        this.weakBuff = new WeakBuff(_o_.weakBuff, this);
    }

    public int getHp() {
        return this.hp;
    }

    public java.util.Map<Integer,Buff> getBuffs() {
        return this.buffs;
    }

    public WeakBuff getWeakBuff() {
        return this.weakBuff;
    }

    public void setHp(int _v_) {
        this.hp = _v_;
    }

    public void setWeakBuff(WeakBuff _v_) {
        this.weakBuff = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerFightProperty) {
            PlayerFightProperty _o_ = (PlayerFightProperty)_o1_;
            if (this.hp != _o_.hp) return false;
            if (!this.buffs.equals(_o_.buffs)) return false;
            // Calls weakBuff.equals directly, so weakBuff must not be null here; the constructors
            // and copyFrom always create one.
            if (!this.weakBuff.equals(_o_.weakBuff)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.hp;
        _h_ += _h_ * 31 + this.buffs.hashCode();
        _h_ += _h_ * 31 + this.weakBuff.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.hp).append(",");
        _sb_.append(this.buffs).append(",");
        _sb_.append(this.weakBuff).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
