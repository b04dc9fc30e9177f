/*
 * Static access to the playeralltrain table in _Tables_.instance, keyed by Long with
 * PlayerAllTrain values. All calls forward to that table, and remove returns delete's own boolean.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerAllTrain;

public class Playeralltrain {
    private Playeralltrain() {
    }

    /**
     * Reports true only when insert hands back a non-null value, so a null result from the table
     * reads as a failed add.
     */
    public static boolean add(Long key, PlayerAllTrain value) {
        return _Tables_.instance.playeralltrain.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerAllTrain value, boolean immediately) {
        return _Tables_.instance.playeralltrain.insert(key, value, immediately) != null;
    }

    public static PlayerAllTrain get(Long key) {
        return _Tables_.instance.playeralltrain.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playeralltrain.delete(key);
    }

    public static TTable<Long, PlayerAllTrain> getTable() {
        return _Tables_.instance.playeralltrain;
    }
}
