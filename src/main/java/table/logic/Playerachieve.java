/*
 * Static access to the playerachieve table in _Tables_.instance, keyed by Long with PlayerAchieve
 * values. Each method forwards to that one table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerAchieve;

public class Playerachieve {
    private Playerachieve() {
    }

    public static boolean add(Long key, PlayerAchieve value) {
        return _Tables_.instance.playerachieve.insert(key, value) != null;
    }

    /**
     * Same as the two-argument add, but the immediately flag is passed to insert as it is, and
     * true still means a non-null insert result.
     */
    public static boolean add(Long key, PlayerAchieve value, boolean immediately) {
        return _Tables_.instance.playerachieve.insert(key, value, immediately) != null;
    }

    public static PlayerAchieve get(Long key) {
        return _Tables_.instance.playerachieve.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerachieve.delete(key);
    }

    public static TTable<Long, PlayerAchieve> getTable() {
        return _Tables_.instance.playerachieve;
    }
}
