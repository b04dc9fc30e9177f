/*
 * Stores one unlocked home-region entry as an id plus a last-refresh timestamp. Both start at 0
 * and are copied, compared and hashed as plain values.
 */
package xbean.logic;

import warrior.mdb.XBean;

// 家园解锁区域
public final class HomeUnlockRegion extends XBean {
    private int unlockId; //已解锁的
    private long lastRefreshTime; //上次刷新时间

    /**
     * No fields are set here, so a bean built with only a parent has unlockId 0 and
     * lastRefreshTime 0.
     */
    HomeUnlockRegion(XBean _xp_) {
        super(_xp_);
    }

    public HomeUnlockRegion() {
        this((XBean) null);
    }

    public HomeUnlockRegion(HomeUnlockRegion _o_) {
        this(_o_, null);
    }

    HomeUnlockRegion(HomeUnlockRegion _o_, XBean _xp_) {
        super(_xp_);
        unlockId = _o_.unlockId;
        lastRefreshTime = _o_.lastRefreshTime;
    }

    public void copyFrom(HomeUnlockRegion _o_) {
        unlockId = _o_.unlockId;
        lastRefreshTime = _o_.lastRefreshTime;
    }

    public int getUnlockId() {
        return unlockId;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setUnlockId(int _v_) {
        unlockId = _v_;
    }

    public void setLastRefreshTime(long _v_) {
        lastRefreshTime = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof HomeUnlockRegion) {
            HomeUnlockRegion _o_ = (HomeUnlockRegion)_o1_;
            if (unlockId != _o_.unlockId) return false;
            if (lastRefreshTime != _o_.lastRefreshTime) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + unlockId;
        // The long is folded by XOR of its two 32-bit halves. Trace for unlockId 2 and
        // lastRefreshTime 1: the first step gives 0 + 0 + 2 = 2, the second gives 2 + 62 + 1 = 65.
        _h_ += _h_ * 31 + (int)(lastRefreshTime ^ lastRefreshTime >>> 32);
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(unlockId).append(",");
        _sb_.append(lastRefreshTime).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
