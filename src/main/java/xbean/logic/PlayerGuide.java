/*
 * Stores a player's tutorial progress id as an XBean node, along with a free-form JSON text that
 * other systems use as a cache. Strings are immutable, so copying just shares the reference.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 新手引导数据
 */
public final class PlayerGuide extends XBean {
    // 当前进度ID。
    private int currentGuideId;
    // 用于存各系统的一些缓存。
    private String etcJson;

    PlayerGuide(XBean _xp_) {
        super(_xp_);
        // Starts as an empty string so that equals and hashCode can call methods on it without a
        // null check.
        this.etcJson = "";
    }

    public PlayerGuide() {
        this((XBean)null);
    }

    public PlayerGuide(PlayerGuide _o_) {
        this(_o_, null);
    }

    PlayerGuide(PlayerGuide _o_, XBean _xp_) {
        super(_xp_);
        this.currentGuideId = _o_.currentGuideId;
        this.etcJson = _o_.etcJson;
    }

    public void copyFrom(PlayerGuide _o_) {
        this.currentGuideId = _o_.currentGuideId;
        this.etcJson = _o_.etcJson;
    }

    public int getCurrentGuideId() {
        return this.currentGuideId;
    }

    public String getEtcJson() {
        return this.etcJson;
    }

    public void setCurrentGuideId(int _v_) {
        this.currentGuideId = _v_;
    }

    public void setEtcJson(String _v_) {
        this.etcJson = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerGuide) {
            PlayerGuide _o_ = (PlayerGuide)_o1_;
            if (this.currentGuideId != _o_.currentGuideId) return false;
            if (!this.etcJson.equals(_o_.etcJson)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.currentGuideId;
        // With currentGuideId 2 and etcJson "a" (hash 97), h becomes 2 and then 2 + 62 + 97 = 161.
        _h_ += _h_ * 31 + this.etcJson.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.currentGuideId).append(",");
        // Only the JSON length is printed, after a T, so a 12-character cache shows as T12 and its
        // content never appears in this output.
        _sb_.append("T").append(this.etcJson.length()).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
