/*
 * Holds a player's mails, keyed by mail id, as an XBean node in a concurrent map that the getter
 * returns directly. Copying builds a new EmailInfo from each source value, so the copy does not
 * share mail objects with the source.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 角色邮件数据
 * key: 邮件唯一id
 */
public final class PlayerEmails extends XBean {
    private java.util.Map<Long,EmailInfo> emailinfos = new java.util.concurrent.ConcurrentHashMap<Long,EmailInfo>();

    PlayerEmails(XBean _xp_) {
        super(_xp_);
    }

    public PlayerEmails() {
        this((XBean)null);
    }

    public PlayerEmails(PlayerEmails _o_) {
        this(_o_, null);
    }

    PlayerEmails(PlayerEmails _o_, XBean _xp_) {
        super(_xp_);
        _o_.emailinfos.forEach((_k_,_v_) -> { EmailInfo _nv_ = new EmailInfo(_v_); this.emailinfos.put(_k_, _nv_); });
    }

    /**
     * The old map is replaced rather than cleared, so a map obtained earlier keeps its old entries
     * and is no longer attached to this object.
     */
    public void copyFrom(PlayerEmails _o_) {
        this.emailinfos = new java.util.concurrent.ConcurrentHashMap<Long,EmailInfo>();
        _o_.emailinfos.forEach((_k_,_v_) -> { EmailInfo _nv_ = new EmailInfo(_v_); this.emailinfos.put(_k_, _nv_); });
    }

    public java.util.Map<Long,EmailInfo> getEmailinfos() {
        return this.emailinfos;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerEmails) {
            PlayerEmails _o_ = (PlayerEmails)_o1_;
            // Uses map equality, so both sides need the same ids with EmailInfo values that are
            // equal by their own equals.
            if (!this.emailinfos.equals(_o_.emailinfos)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.emailinfos.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.emailinfos).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
