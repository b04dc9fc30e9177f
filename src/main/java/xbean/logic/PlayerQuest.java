/*
 * Holds a player's quest containers, keyed by quest type, as an XBean node. The concurrent map is
 * created at field declaration and handed out live by its getter. Copies rebuild each
 * QuestContainer through its copy constructor, so the copy's containers are separate objects.
 */
package xbean.logic;

import warrior.mdb.XBean;

/**
 * 当前角色的任务容器
 * key:questtype  val:任务容器
 */
public final class PlayerQuest extends XBean {
    private java.util.Map<Integer,QuestContainer> questTypeMap = new java.util.concurrent.ConcurrentHashMap<Integer,QuestContainer>();

    PlayerQuest(XBean _xp_) {
        super(_xp_);
    }

    public PlayerQuest() {
        this((XBean)null);
    }

    public PlayerQuest(PlayerQuest _o_) {
        this(_o_, null);
    }

    /**
     * The field initializer has already made an empty map, so this constructor only fills it.
     */
    PlayerQuest(PlayerQuest _o_, XBean _xp_) {
        super(_xp_);
        _o_.questTypeMap.forEach((_k_,_v_) -> { QuestContainer _nv_ = new QuestContainer(_v_); this.questTypeMap.put(_k_, _nv_); });
    }

    /**
     * A new map replaces the old one instead of clearing it, so a map fetched earlier keeps the
     * previous containers.
     */
    public void copyFrom(PlayerQuest _o_) {
        this.questTypeMap = new java.util.concurrent.ConcurrentHashMap<Integer,QuestContainer>();
        _o_.questTypeMap.forEach((_k_,_v_) -> { QuestContainer _nv_ = new QuestContainer(_v_); this.questTypeMap.put(_k_, _nv_); });
    }

    public java.util.Map<Integer,QuestContainer> getQuestTypeMap() {
        return this.questTypeMap;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof PlayerQuest) {
            PlayerQuest _o_ = (PlayerQuest)_o1_;
            if (!this.questTypeMap.equals(_o_.questTypeMap)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + this.questTypeMap.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(this.questTypeMap).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
