/*
 * Static access to the playerclassifylog table in the shared _Tables_.instance, mapping Long keys
 * to PlayerClassifyLog values; every method reaches that one table object.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.PlayerClassifyLog;

public class Playerclassifylog {
    private Playerclassifylog() {
    }

    /**
     * True only when insert returns a non-null result; this overload leaves the immediately choice
     * to the table.
     */
    public static boolean add(Long key, PlayerClassifyLog value) {
        return _Tables_.instance.playerclassifylog.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerClassifyLog value, boolean immediately) {
        return _Tables_.instance.playerclassifylog.insert(key, value, immediately) != null;
    }

    public static PlayerClassifyLog get(Long key) {
        return _Tables_.instance.playerclassifylog.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerclassifylog.delete(key);
    }

    public static TTable<Long, PlayerClassifyLog> getTable() {
        return _Tables_.instance.playerclassifylog;
    }
}
