/*
 * Static access to the gentesids table in the shared _Tables_.instance, keyed by Integer and
 * holding GentesIds values; the class itself cannot be instantiated.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.GentesIds;

public class Gentesids {
    private Gentesids() {
    }

    /**
     * Reports true only when insert returns non-null; the two-argument form leaves the immediately
     * choice to the table.
     */
    public static boolean add(Integer key, GentesIds value) {
        return _Tables_.instance.gentesids.insert(key, value) != null;
    }

    public static boolean add(Integer key, GentesIds value, boolean immediately) {
        return _Tables_.instance.gentesids.insert(key, value, immediately) != null;
    }

    public static GentesIds get(Integer key) {
        return _Tables_.instance.gentesids.get(key);
    }

    public static boolean remove(Integer key) {
        return _Tables_.instance.gentesids.delete(key);
    }

    public static TTable<Integer, GentesIds> getTable() {
        return _Tables_.instance.gentesids;
    }
}
