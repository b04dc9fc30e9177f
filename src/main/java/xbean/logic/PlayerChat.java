/*
 * Holds a player's chat counters as an XBean node: the count of free talks used and the time that
 * count is next refreshed. Instances start empty or as field copies of another, and copyFrom
 * overwrites both fields in place; equals, hashCode and toString all read the same two fields.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 聊天状态
 */
public final class PlayerChat extends XBean {
    private int freeTalkTimes;
    private long refreshTime;

    PlayerChat(XBean _xp_) {
        super(_xp_);
    }

    public PlayerChat() {
        this((XBean)null);
    }

    public PlayerChat(PlayerChat _o_) {
        this(_o_, null);
    }

    PlayerChat(PlayerChat _o_, XBean _xp_) {
        super(_xp_);
        this.freeTalkTimes = _o_.freeTalkTimes;
        this.refreshTime = _o_.refreshTime;
    }

    /**
     * Overwrites both fields from the source and keeps this object's own parent link.
     */
    public void copyFrom(PlayerChat _o_) {
        this.freeTalkTimes = _o_.freeTalkTimes;
        this.refreshTime = _o_.refreshTime;
    }

    /**
     * 消耗免费发言的次数
     */
    public int getFreeTalkTimes() {
        return this.freeTalkTimes;
    }

    /**
     * 免费发言次数刷新时间
     */
    public long getRefreshTime() {
        return this.refreshTime;
    }

    public void setFreeTalkTimes(int _v_) {
        this.freeTalkTimes = _v_;
    }

    public void setRefreshTime(long _v_) {
        this.refreshTime = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerChat) {
            PlayerChat _o_ = (PlayerChat)_o1_;
            if (this.freeTalkTimes != _o_.freeTalkTimes) return false;
            if (this.refreshTime != _o_.refreshTime) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step works out to h = h*32 + field, because h += h*31 + x; with freeTalkTimes 3 and
        // refreshTime 5 it gives 3, then 3 + 93 + 5 = 101.
        int _h_ = 0;
        _h_ += _h_ * 31 + this.freeTalkTimes;
        _h_ += _h_ * 31 + (int)(this.refreshTime ^ this.refreshTime >>> 32);
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.freeTalkTimes).append(",");
        _sb_.append(this.refreshTime).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
