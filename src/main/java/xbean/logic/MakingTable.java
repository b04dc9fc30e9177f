/*
 * Holds one production record: an int id, a Bag, five long values, a boolean flag and a list of
 * MakingLog entries, each with a getter and a setter that stores the value as given. A constructor
 * that takes a parent passes it to XBean and creates a new Bag bound to this table. Copying builds
 * a new Bag from the source's Bag, and a new MakingLog from each source entry, into a new
 * CopyOnWriteArrayList. equals, hashCode and toString walk the same nine fields in declaration
 * order, so a new field has to be added to all three and to both copy paths.
 */
package xbean.logic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class MakingTable extends XBean {
    
    public static final int MATERIAL1 = 1;
    
    public static final int FUEL = 9;
    
    public static final int PRODUCTION = 10;

    /**
     * Starts with every numeric field at 0, fuelOut false, an empty log list and a new Bag that
     * receives this table as its parent.
     */
    MakingTable(XBean _xp_) {
        super(_xp_);
        bag = new Bag(this);
        makingLogs = new CopyOnWriteArrayList<>();
    }
    
    @SuppressWarnings("unused")
	public MakingTable() {
        // Builds a table with a null parent.
        this((XBean)null);
    }

    public MakingTable(MakingTable _o_) {
        // The copy gets a null parent, whatever parent the source has.
        this(_o_, null);
    }
    
    MakingTable(MakingTable _o_, XBean _xp_) {
        super(_xp_);
        makingId = _o_.makingId;
        bag = new Bag( _o_.bag, this);
        makingTime = _o_.makingTime;
        makingStartTime = _o_.makingStartTime;
        burningCD = _o_.burningCD;
        lastburningTime = _o_.lastburningTime;
        startproduceTime = _o_.startproduceTime;
        fuelOut = _o_.fuelOut;
        makingLogs = new CopyOnWriteArrayList<>();
        // Each log is rebuilt with the MakingLog copy constructor, so the new list does not hold
        // the source's entry objects.
        _o_.makingLogs.forEach((_v_)->{makingLogs.add(new MakingLog(_v_));});
    }

    /**
     * Unlike the copy constructor, this keeps the current parent. It assigns a new Bag and a new
     * list, so references taken earlier from getBag or getMakingLogs go on pointing at the old
     * objects, not at this table's state.
     */
    public void copyFrom(MakingTable _o_) {
        makingId = _o_.makingId;
        bag = new Bag( _o_.bag, this);
        makingTime = _o_.makingTime;
        makingStartTime = _o_.makingStartTime;
        burningCD = _o_.burningCD;
        lastburningTime = _o_.lastburningTime;
        startproduceTime = _o_.startproduceTime;
        fuelOut = _o_.fuelOut;
        makingLogs = new CopyOnWriteArrayList<>();
        _o_.makingLogs.forEach((_v_)->{makingLogs.add(new MakingLog(_v_));});
    }

    public int getMakingId() {
        return makingId;
    }

    /**
     * Returns the live Bag, not a copy; changing it changes this table.
     */
    public Bag getBag() {
        return bag;
    }

    public long getMakingTime() {
        return makingTime;
    }

    public long getMakingStartTime() {
        return makingStartTime;
    }

    public long getBurningCD() {
        return burningCD;
    }

    public long getLastburningTime() {
        return lastburningTime;
    }

    public long getStartproduceTime() {
        return startproduceTime;
    }

    public boolean getFuelOut() {
        return fuelOut;
    }

    /**
     * Returns the live CopyOnWriteArrayList, so adds and removes go straight into this table. Its
     * iterators read a snapshot and never throw ConcurrentModificationException.
     */
    public List<MakingLog> getMakingLogs() {
        return makingLogs;
    }

    public void setMakingId(int _v_) {
        makingId = _v_;
    }

    /**
     * bag must not be null: equals, hashCode and toString call methods on it.
     */
    public void setBag(Bag _v_) {
        bag = _v_;
    }

    public void setMakingTime(long _v_) {
        makingTime = _v_;
    }

    public void setMakingStartTime(long _v_) {
        makingStartTime = _v_;
    }

    public void setBurningCD(long _v_) {
        burningCD = _v_;
    }

    public void setLastburningTime(long _v_) {
        lastburningTime = _v_;
    }

    public void setStartproduceTime(long _v_) {
        startproduceTime = _v_;
    }

    public void setFuelOut(boolean _v_) {
        fuelOut = _v_;
    }

    @SuppressWarnings("unused")
	@Override
	public boolean equals(Object _o1_) {
        // The same instance is equal without checking any field.
        if (_o1_ == this) return true;
        if (_o1_ instanceof MakingTable) {
            MakingTable _o_ = (MakingTable)_o1_;
            if (makingId != _o_.makingId) return false;
            if (!bag.equals(_o_.bag)) return false;
            if (makingTime != _o_.makingTime) return false;
            if (makingStartTime != _o_.makingStartTime) return false;
            if (burningCD != _o_.burningCD) return false;
            if (lastburningTime != _o_.lastburningTime) return false;
            if (startproduceTime != _o_.startproduceTime) return false;
            if (fuelOut != _o_.fuelOut) return false;
            // List equality compares entries in order, so the same logs in another order are not
            // equal.
            if (!makingLogs.equals(_o_.makingLogs)) return false;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
	@Override
	public int hashCode() {
        // Each step is h = h*31 + h + x, that is h*32 + x: with makingId 5 the total is 5, then
        // 160 plus the Bag's hash.
        int _h_ = 0;
        _h_ += _h_*31 + makingId;
        _h_ += _h_*31 + bag.hashCode();
        // A long is folded to an int by XOR of its high and low 32 bits, the same as
        // Long.hashCode.
        _h_ += _h_*31 + (int)(makingTime ^ (makingTime >>> 32));
        _h_ += _h_*31 + (int)(makingStartTime ^ (makingStartTime >>> 32));
        _h_ += _h_*31 + (int)(burningCD ^ (burningCD >>> 32));
        _h_ += _h_*31 + (int)(lastburningTime ^ (lastburningTime >>> 32));
        _h_ += _h_*31 + (int)(startproduceTime ^ (startproduceTime >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        _h_ += _h_*31 + (fuelOut ? 1231 : 1237);
        _h_ += _h_*31 + makingLogs.hashCode();
        return _h_;
    }

	private int makingId;
    private Bag bag;
    private long makingTime;
    private long makingStartTime;
    private long burningCD;
    private long lastburningTime;
    private long startproduceTime;
    private boolean fuelOut;
    private List<MakingLog> makingLogs;

    @Override
    public String toString() {
        // The output is the XBean text, then "=(", each field followed by a comma, then ")", so
        // the last field is followed by ",)".
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("=(");
        sb.append(makingId).append(",");
        sb.append(bag).append(",");
        sb.append(makingTime).append(",");
        sb.append(makingStartTime).append(",");
        sb.append(burningCD).append(",");
        sb.append(lastburningTime).append(",");
        sb.append(startproduceTime).append(",");
        sb.append(fuelOut).append(",");
        sb.append(makingLogs).append(",");
		sb.append(")");
        return sb.toString();
    }
}
