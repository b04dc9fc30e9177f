/*
 * Reaches the genswarhistory table in the shared _Tables_.instance through static calls, keyed by
 * Integer with GensWarHitoryInfoList values; the private constructor blocks instantiation.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.GensWarHitoryInfoList;

public class Genswarhistory {
    private Genswarhistory() {
    }

    public static boolean add(Integer key, GensWarHitoryInfoList value) {
        return _Tables_.instance.genswarhistory.insert(key, value) != null;
    }

    public static boolean add(Integer key, GensWarHitoryInfoList value, boolean immediately) {
        return _Tables_.instance.genswarhistory.insert(key, value, immediately) != null;
    }

    public static GensWarHitoryInfoList get(Integer key) {
        return _Tables_.instance.genswarhistory.get(key);
    }

    /**
     * Returns delete's own boolean, unlike add, which turns insert's result into a null test.
     */
    public static boolean remove(Integer key) {
        return _Tables_.instance.genswarhistory.delete(key);
    }

    public static TTable<Integer, GensWarHitoryInfoList> getTable() {
        return _Tables_.instance.genswarhistory;
    }
}
