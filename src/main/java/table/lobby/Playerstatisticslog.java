/*
 * Static wrappers over the playerstatisticslog table in the shared _Tables_.instance, Long keys
 * mapped to PlayerStatisticsLog values; no instance of the class can be made from outside it.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.PlayerStatisticsLog;

public class Playerstatisticslog {
    private Playerstatisticslog() {
    }

    public static boolean add(Long key, PlayerStatisticsLog value) {
        return _Tables_.instance.playerstatisticslog.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerStatisticsLog value, boolean immediately) {
        return _Tables_.instance.playerstatisticslog.insert(key, value, immediately) != null;
    }

    public static PlayerStatisticsLog get(Long key) {
        return _Tables_.instance.playerstatisticslog.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerstatisticslog.delete(key);
    }

    /**
     * Exposes the table object directly for operations the add, get and remove wrappers do not
     * offer.
     */
    public static TTable<Long, PlayerStatisticsLog> getTable() {
        return _Tables_.instance.playerstatisticslog;
    }
}
