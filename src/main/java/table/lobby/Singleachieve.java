/*
 * Static access to the singleachieve table in the shared _Tables_.instance, with Integer keys and
 * SingleAchieve values; the constructor is private.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.SingleAchieve;

public class Singleachieve {
    private Singleachieve() {
    }

    /**
     * True only when insert returns non-null; the two-argument form passes no immediately flag,
     * leaving that to the table.
     */
    public static boolean add(Integer key, SingleAchieve value) {
        return _Tables_.instance.singleachieve.insert(key, value) != null;
    }

    public static boolean add(Integer key, SingleAchieve value, boolean immediately) {
        return _Tables_.instance.singleachieve.insert(key, value, immediately) != null;
    }

    public static SingleAchieve get(Integer key) {
        return _Tables_.instance.singleachieve.get(key);
    }

    public static boolean remove(Integer key) {
        return _Tables_.instance.singleachieve.delete(key);
    }

    public static TTable<Integer, SingleAchieve> getTable() {
        return _Tables_.instance.singleachieve;
    }
}
