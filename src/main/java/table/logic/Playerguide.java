/*
 * Static access to the playerguide table in _Tables_.instance, keyed by Long with PlayerGuide
 * values. Each call goes straight through to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerGuide;

public class Playerguide {
    private Playerguide() {
    }

    public static boolean add(Long key, PlayerGuide value) {
        return _Tables_.instance.playerguide.insert(key, value) != null;
    }

    /**
     * The immediately flag goes to insert as it is, and true means insert returned a non-null
     * value.
     */
    public static boolean add(Long key, PlayerGuide value, boolean immediately) {
        return _Tables_.instance.playerguide.insert(key, value, immediately) != null;
    }

    public static PlayerGuide get(Long key) {
        return _Tables_.instance.playerguide.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerguide.delete(key);
    }

    public static TTable<Long, PlayerGuide> getTable() {
        return _Tables_.instance.playerguide;
    }
}
