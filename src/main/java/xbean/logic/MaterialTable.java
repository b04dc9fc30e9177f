/*
 * Holds a long refresh time and a HomeWorker that is created with this table as its parent.
 * Copying builds a new HomeWorker from the source's worker, and equals, hashCode and toString use
 * both fields.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class MaterialTable extends XBean {

    MaterialTable(XBean _xp_) {
        super(_xp_);
        // The worker is created here, so equals and hashCode can call it without a null check
        // unless setWorker later stores null.
        worker = new HomeWorker(this);
    }
    
    @SuppressWarnings("unused")
	public MaterialTable() {
        this((XBean)null);
    }

    public MaterialTable(MaterialTable _o_) {
        this(_o_, null);
    }
    
    MaterialTable(MaterialTable _o_, XBean _xp_) {
        super(_xp_);
        lastRefreshTime = _o_.lastRefreshTime;
        // The copy's worker is a new HomeWorker built from the source's worker and bound to the
        // copy.
        worker = new HomeWorker( _o_.worker, this);
    }

    /**
     * This keeps the current parent and replaces the worker object, so a reference from getWorker
     * taken before this call no longer belongs to this table.
     */
    public void copyFrom(MaterialTable _o_) {
        lastRefreshTime = _o_.lastRefreshTime;
        worker = new HomeWorker( _o_.worker, this);
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public HomeWorker getWorker() {
        return worker;
    }

    public void setLastRefreshTime(long _v_) {
        lastRefreshTime = _v_;
    }

    /**
     * A null worker makes equals, hashCode and toString throw NullPointerException.
     */
    public void setWorker(HomeWorker _v_) {
        worker = _v_;
    }

    @SuppressWarnings("unused")
	@Override
	public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof MaterialTable) {
            MaterialTable _o_ = (MaterialTable)_o1_;
            if (lastRefreshTime != _o_.lastRefreshTime) return false;
            if (!worker.equals(_o_.worker)) return false;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
	@Override
	public int hashCode() {
        // h += h*31 + x gives h*32 + x: with a time hash of 3 and a worker hash of 7, the result
        // is 3*32 + 7 = 103.
        int _h_ = 0;
        _h_ += _h_*31 + (int)(lastRefreshTime ^ (lastRefreshTime >>> 32));
        _h_ += _h_*31 + worker.hashCode();
        return _h_;
    }

	private long lastRefreshTime;
    private HomeWorker worker;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("=(");
        sb.append(lastRefreshTime).append(",");
        sb.append(worker).append(",");
		sb.append(")");
        return sb.toString();
    }
}
