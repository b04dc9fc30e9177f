/*
 * Static access to the playerhome table in _Tables_.instance, keyed by Long with PlayerHome
 * values. All methods forward to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerHome;

public class Playerhome {
    private Playerhome() {
    }

    public static boolean add(Long key, PlayerHome value) {
        return _Tables_.instance.playerhome.insert(key, value) != null;
    }

    /**
     * Passes the immediately flag to insert unchanged, and reports a non-null insert result as
     * success.
     */
    public static boolean add(Long key, PlayerHome value, boolean immediately) {
        return _Tables_.instance.playerhome.insert(key, value, immediately) != null;
    }

    public static PlayerHome get(Long key) {
        return _Tables_.instance.playerhome.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerhome.delete(key);
    }

    public static TTable<Long, PlayerHome> getTable() {
        return _Tables_.instance.playerhome;
    }
}
