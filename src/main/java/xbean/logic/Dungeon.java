/*
 * Describes one dungeon on a map: its map and dungeon ids, an ordered list of door indexes, and a
 * map of resources keyed by a long serial. Copying rebuilds both collections, appending the doors
 * in source order and copying each DungeonResource through its own copy constructor.
 */
package xbean.logic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class Dungeon extends XBean {
	private int mapId;//地图Id
	private int dungeonId;//地牢id
	/**门<门Idx>*/
	private List<Integer> doors;
	/**资源<ResourceSrl, DungeonResource>, 地牢资源*/
	private Map<Long, DungeonResource> dungeonResources;
    Dungeon(XBean _xp_) {
        super(_xp_);
        // A copy-on-write list gives each iterator a snapshot, so doors can be read while other
        // code adds to the list.
        doors = new CopyOnWriteArrayList<>();
        dungeonResources = new ConcurrentHashMap<>();
    }
    public Dungeon() {
        this((XBean)null);
    }
    public Dungeon(Dungeon _o_) {
        this(_o_, null);
    }
    Dungeon(Dungeon _o_, XBean _xp_) {
        super(_xp_);
        this.mapId = _o_.mapId;
        this.dungeonId = _o_.dungeonId;
        this.doors = new CopyOnWriteArrayList<>();
        // The Integer door indexes are carried over as values, keeping their order and any
        // duplicates.
        _o_.doors.forEach(_v_ -> doors.add(_v_));
        this.dungeonResources = new ConcurrentHashMap<>();
        _o_.dungeonResources.forEach((_k_, _v_) -> {
            DungeonResource resource = this.dungeonResources.put(_k_, new DungeonResource(_v_));
        });
    }
    public void copyFrom(Dungeon _o_) {
        this.mapId = _o_.mapId;
        this.dungeonId = _o_.dungeonId;
        // copyFrom installs new collections, so a list or map obtained earlier through getDoors or
        // getDungeonResources is no longer this dungeon's.
        this.doors = new CopyOnWriteArrayList<>();
        _o_.doors.forEach(_v_ -> this.doors.add(_v_));
        this.dungeonResources = new ConcurrentHashMap<>();
        _o_.dungeonResources.forEach((_k_, _v_) -> {
            DungeonResource resource = this.dungeonResources.put(_k_, new DungeonResource(_v_));
        });
    }
	public int getMapId() {
        return this.mapId;
    }
    public int getDungeonId() {
        return this.dungeonId;
    }
    public List<Integer> getDoors() {
        return this.doors;
    }
    public Map<Long, DungeonResource> getDungeonResources() {
        return this.dungeonResources;
    }
    public void setMapId(int _v_) {
        this.mapId = _v_;
    }
    public void setDungeonId(int _v_) {
        this.dungeonId = _v_;
    }
    public boolean equals(Object _o1_) {
        if (_o1_ == this) return true;
        if (_o1_ instanceof Dungeon) {
            Dungeon _o_ = (Dungeon)_o1_;
            if (mapId != _o_.mapId) return false;
            if (dungeonId != _o_.dungeonId) return false;
            // List equality depends on order: doors [1, 2] and [2, 1] make two dungeons unequal,
            // while resources compare as a map regardless of order.
            if (!doors.equals(_o_.doors)) return false;
            if (!dungeonResources.equals(_o_.dungeonResources)) return false;
            return true;
        }
        return false;
    }
    public int hashCode() {
        int _h_ = 0;
        _h_ += _h_ * 31 + mapId;
        _h_ += _h_ * 31 + dungeonId;
        // An empty list hashes to 1 and an empty map to 0, so mapId 1 and dungeonId 2 with no
        // doors or resources give 1, then 34, then 34 * 32 + 1 = 1089, then 1089 * 32 = 34848.
        _h_ += _h_ * 31 + doors.hashCode();
        _h_ += _h_ * 31 + dungeonResources.hashCode();
        return _h_;
    }
    public String toString() {
        StringBuilder _sb_ = new StringBuilder(super.toString());
        _sb_.append("=(");
        _sb_.append(mapId).append(",");
        _sb_.append(dungeonId).append(",");
        _sb_.append(doors).append(",");
        _sb_.append(dungeonResources).append(",");
        _sb_.append(")");
        return _sb_.toString();
    }
}
