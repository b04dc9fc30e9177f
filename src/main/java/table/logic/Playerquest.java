/*
 * Static access to the playerquest table in _Tables_.instance, keyed by Long with PlayerQuest
 * values. Every call forwards to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerQuest;

public class Playerquest {
    private Playerquest() {
    }

    public static boolean add(Long key, PlayerQuest value) {
        return _Tables_.instance.playerquest.insert(key, value) != null;
    }

    /**
     * The immediately flag reaches insert unchanged, and the result is true exactly when insert
     * does not return null.
     */
    public static boolean add(Long key, PlayerQuest value, boolean immediately) {
        return _Tables_.instance.playerquest.insert(key, value, immediately) != null;
    }

    public static PlayerQuest get(Long key) {
        return _Tables_.instance.playerquest.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerquest.delete(key);
    }

    public static TTable<Long, PlayerQuest> getTable() {
        return _Tables_.instance.playerquest;
    }
}
