/*
 * Holds a player's home as an XBean node. It has resources, built buildings keyed by long id, the
 * time the build queue last finished, unlocked regions keyed by int, a warehouse flag and a nested
 * Dungeon node. Both copy paths rebuild each map value through its own copy constructor, so copies
 * share no HomeBuilding or HomeUnlockRegion objects with the source. The maps have no setters and
 * are edited through their getters. The Dungeon is always created with this object as its parent.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 家园
 */
public final class PlayerHome extends XBean {
    // 家园资源
    private int luxury;
    // 已建造的建筑
    private java.util.Map<Long,HomeBuilding> homeBuilding;
    // 建筑队列最近一次完成建造时间，时间戳
    private long endTime;
    // 区域解锁数据
    private java.util.Map<Integer,HomeUnlockRegion> unlockRegionMap;
    // 是否建造了仓库建筑
    private boolean isBuildWarehourse;
    // 地下城
    private Dungeon dungeon;

    /**
     * The fields have no initializers, so the empty maps and a fresh Dungeon are made here; the
     * no-argument constructor reaches this with a null parent.
     */
    PlayerHome(XBean _xp_) {
        super(_xp_);
        this.homeBuilding = new java.util.concurrent.ConcurrentHashMap<Long,HomeBuilding>();
        this.unlockRegionMap = new java.util.concurrent.ConcurrentHashMap<Integer,HomeUnlockRegion>();
        this.dungeon = new Dungeon(this);
    }

    public PlayerHome() {
        this((XBean)null);
    }

    public PlayerHome(PlayerHome _o_) {
        this(_o_, null);
    }

    /**
     * Does not go through the single-parent constructor, so it creates its own maps before filling
     * them; skipping either creation would leave a null field that equals and hashCode later
     * dereference.
     */
    PlayerHome(PlayerHome _o_, XBean _xp_) {
        super(_xp_);
        this.luxury = _o_.luxury;
        this.homeBuilding = new java.util.concurrent.ConcurrentHashMap<Long,HomeBuilding>();
        _o_.homeBuilding.forEach((_k_,_v_) -> { HomeBuilding _nv_ = new HomeBuilding(_v_); this.homeBuilding.put(_k_, _nv_); });
        this.endTime = _o_.endTime;
        this.unlockRegionMap = new java.util.concurrent.ConcurrentHashMap<Integer,HomeUnlockRegion>();
        _o_.unlockRegionMap.forEach((_k_,_v_) -> { HomeUnlockRegion _nv_ = new HomeUnlockRegion(_v_); this.unlockRegionMap.put(_k_, _nv_); });
        this.isBuildWarehourse = _o_.isBuildWarehourse;
        this.dungeon = new Dungeon(_o_.dungeon, this);
    }

    /**
     * Replaces both maps and the dungeon with new objects, so references fetched earlier through
     * the getters stop reflecting this home.
     */
    public void copyFrom(PlayerHome _o_) {
        this.luxury = _o_.luxury;
        this.homeBuilding = new java.util.concurrent.ConcurrentHashMap<Long,HomeBuilding>();
        _o_.homeBuilding.forEach((_k_,_v_) -> { HomeBuilding _nv_ = new HomeBuilding(_v_); this.homeBuilding.put(_k_, _nv_); });
        this.endTime = _o_.endTime;
        this.unlockRegionMap = new java.util.concurrent.ConcurrentHashMap<Integer,HomeUnlockRegion>();
        _o_.unlockRegionMap.forEach((_k_,_v_) -> { HomeUnlockRegion _nv_ = new HomeUnlockRegion(_v_); this.unlockRegionMap.put(_k_, _nv_); });
        this.isBuildWarehourse = _o_.isBuildWarehourse;
        this.dungeon = new Dungeon(_o_.dungeon, this);
    }

    public int getLuxury() {
        return this.luxury;
    }

    public java.util.Map<Long,HomeBuilding> getHomeBuilding() {
        return this.homeBuilding;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public java.util.Map<Integer,HomeUnlockRegion> getUnlockRegionMap() {
        return this.unlockRegionMap;
    }

    public boolean getIsBuildWarehourse() {
        return this.isBuildWarehourse;
    }

    public Dungeon getDungeon() {
        return this.dungeon;
    }

    public void setLuxury(int _v_) {
        this.luxury = _v_;
    }

    public void setEndTime(long _v_) {
        this.endTime = _v_;
    }

    public void setIsBuildWarehourse(boolean _v_) {
        this.isBuildWarehourse = _v_;
    }

    public void setDungeon(Dungeon _v_) {
        this.dungeon = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerHome) {
            PlayerHome _o_ = (PlayerHome)_o1_;
            if (this.luxury != _o_.luxury) return false;
            if (!this.homeBuilding.equals(_o_.homeBuilding)) return false;
            if (this.endTime != _o_.endTime) return false;
            if (!this.unlockRegionMap.equals(_o_.unlockRegionMap)) return false;
            if (this.isBuildWarehourse != _o_.isBuildWarehourse) return false;
            if (!this.dungeon.equals(_o_.dungeon)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With luxury 5, h is 5 after the first step; with a building-map hash of b, the second
        // step gives 5 + 155 + b.
        int _h_ = 0;
        _h_ += _h_ * 31 + this.luxury;
        _h_ += _h_ * 31 + this.homeBuilding.hashCode();
        _h_ += _h_ * 31 + (int)(this.endTime ^ this.endTime >>> 32);
        _h_ += _h_ * 31 + this.unlockRegionMap.hashCode();
        // Booleans hash as 1231 for true and 1237 for false, the same constants Boolean.hashCode
        // uses.
        _h_ += _h_ * 31 + (this.isBuildWarehourse ? 1231 : 1237);
        _h_ += _h_ * 31 + this.dungeon.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.luxury).append(",");
        _sb_.append(this.homeBuilding).append(",");
        _sb_.append(this.endTime).append(",");
        _sb_.append(this.unlockRegionMap).append(",");
        _sb_.append(this.isBuildWarehourse).append(",");
        _sb_.append(this.dungeon).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
