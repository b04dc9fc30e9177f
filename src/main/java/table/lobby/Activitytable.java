/*
 * Static access to the activitytable table held by the shared _Tables_.instance object, mapping
 * Integer keys to ActivityMap values; the private constructor leaves the class with no instances.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.ActivityMap;

public class Activitytable {
    private Activitytable() {
    }

    /**
     * True only when the table's insert returns a non-null result.
     */
    public static boolean add(Integer key, ActivityMap value) {
        return _Tables_.instance.activitytable.insert(key, value) != null;
    }

    public static boolean add(Integer key, ActivityMap value, boolean immediately) {
        return _Tables_.instance.activitytable.insert(key, value, immediately) != null;
    }

    public static ActivityMap get(Integer key) {
        return _Tables_.instance.activitytable.get(key);
    }

    public static boolean remove(Integer key) {
        return _Tables_.instance.activitytable.delete(key);
    }

    public static TTable<Integer, ActivityMap> getTable() {
        return _Tables_.instance.activitytable;
    }
}
