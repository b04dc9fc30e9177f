/*
 * Keeps a player's opened drawing ids as an XBean node, in a copy-on-write list that the getter
 * hands out directly, so callers change it in place. Copies take the ids one by one in order,
 * duplicates included.
 */
package xbean.logic;

import java.util.List;

import warrior.mdb.XBean;

/**
 * 已开启的图纸
 */
public final class PlayerDrawings extends XBean {
    private List<Integer> openedDrawings = new java.util.concurrent.CopyOnWriteArrayList<Integer>();

    PlayerDrawings(XBean _xp_) {
        super(_xp_);
    }

    public PlayerDrawings() {
        this((XBean)null);
    }

    public PlayerDrawings(PlayerDrawings _o_) {
        this(_o_, null);
    }

    PlayerDrawings(PlayerDrawings _o_, XBean _xp_) {
        super(_xp_);
        _o_.openedDrawings.forEach((_v_) -> { this.openedDrawings.add(_v_); });
    }

    /**
     * A fresh list replaces the old one, so a list fetched earlier with getOpenedDrawings no
     * longer reflects this object after the call.
     */
    public void copyFrom(PlayerDrawings _o_) {
        this.openedDrawings = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
        _o_.openedDrawings.forEach((_v_) -> { this.openedDrawings.add(_v_); });
    }

    public List<Integer> getOpenedDrawings() {
        return this.openedDrawings;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerDrawings) {
            PlayerDrawings _o_ = (PlayerDrawings)_o1_;
            // Uses list equality, so the same ids in a different order count as different.
            if (!this.openedDrawings.equals(_o_.openedDrawings)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.openedDrawings.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.openedDrawings).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
