/*
 * Static wrappers over the gensmember table in the shared _Tables_.instance, keyed by Long with
 * GensMember values; every call reaches the same table object.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.GensMember;

public class Gensmember {
    private Gensmember() {
    }

    public static boolean add(Long key, GensMember value) {
        return _Tables_.instance.gensmember.insert(key, value) != null;
    }

    /**
     * Passes immediately straight through to insert; the boolean result is insert's return tested
     * against null.
     */
    public static boolean add(Long key, GensMember value, boolean immediately) {
        return _Tables_.instance.gensmember.insert(key, value, immediately) != null;
    }

    public static GensMember get(Long key) {
        return _Tables_.instance.gensmember.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.gensmember.delete(key);
    }

    public static TTable<Long, GensMember> getTable() {
        return _Tables_.instance.gensmember;
    }
}
