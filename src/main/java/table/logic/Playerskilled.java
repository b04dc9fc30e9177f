/*
 * Static access to the playerskilled table in _Tables_.instance, keyed by Long with
 * PlayerSkilledExpInfo values. Every method forwards to that one table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerSkilledExpInfo;

public class Playerskilled {
    private Playerskilled() {
    }

    public static boolean add(Long key, PlayerSkilledExpInfo value) {
        return _Tables_.instance.playerskilled.insert(key, value) != null;
    }

    /**
     * Passes the immediately flag to insert unchanged, and the boolean only checks insert's result
     * for null.
     */
    public static boolean add(Long key, PlayerSkilledExpInfo value, boolean immediately) {
        return _Tables_.instance.playerskilled.insert(key, value, immediately) != null;
    }

    public static PlayerSkilledExpInfo get(Long key) {
        return _Tables_.instance.playerskilled.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerskilled.delete(key);
    }

    public static TTable<Long, PlayerSkilledExpInfo> getTable() {
        return _Tables_.instance.playerskilled;
    }
}
