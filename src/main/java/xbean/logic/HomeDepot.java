/*
 * Holds a named home storage: a name string and a Bag of stored items parented to this depot, with
 * copy, equality and hashing over both fields.
 */
package xbean.logic;

import warrior.mdb.XBean;

//家园仓库
public final class HomeDepot extends XBean {
    private String name; //仓库名称
    private Bag depotItems; //仓库

    HomeDepot(XBean _xp_) {
        super(_xp_);
        // Starts as the empty string rather than null, because equals, hashCode and toString all
        // call methods on name.
        name = "";
        depotItems = new Bag(this);
    }

    public HomeDepot() {
        this((XBean) null);
    }

    public HomeDepot(HomeDepot _o_) {
        this(_o_, null);
    }

    HomeDepot(HomeDepot _o_, XBean _xp_) {
        super(_xp_);
        name = _o_.name;
        depotItems = new Bag(_o_.depotItems, this);
    }

    /**
     * The name reference is shared with the source, while the Bag is rebuilt with this depot as
     * its parent.
     */
    public void copyFrom(HomeDepot _o_) {
        name = _o_.name;
        depotItems = new Bag(_o_.depotItems, this);
    }

    public String getName() {
        return name;
    }

    public Bag getDepotItems() {
        return depotItems;
    }

    public void setName(String _v_) {
        name = _v_;
    }

    public void setDepotItems(Bag _v_) {
        depotItems = _v_;
    }

    @Override
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof HomeDepot) {
            HomeDepot _o_ = (HomeDepot)_o1_;
            if (!name.equals(_o_.name)) return false;
            if (!depotItems.equals(_o_.depotItems)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + name.hashCode();
        _h_ += _h_ * 31 + depotItems.hashCode();
        return _h_;
    }

    @Override
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        // Writes only the name's length after a T, not its text; a 4-character name shows as T4.
        _sb_.append("T").append(name.length()).append(",");
        _sb_.append(depotItems).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }

}
