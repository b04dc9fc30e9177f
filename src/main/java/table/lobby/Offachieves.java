/*
 * Static wrappers over the offachieves table in the shared _Tables_.instance, Long keys to
 * OfflinePlayerAchieve values; the private constructor blocks instantiation.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.OfflinePlayerAchieve;

public class Offachieves {
    private Offachieves() {
    }

    public static boolean add(Long key, OfflinePlayerAchieve value) {
        return _Tables_.instance.offachieves.insert(key, value) != null;
    }

    public static boolean add(Long key, OfflinePlayerAchieve value, boolean immediately) {
        return _Tables_.instance.offachieves.insert(key, value, immediately) != null;
    }

    public static OfflinePlayerAchieve get(Long key) {
        return _Tables_.instance.offachieves.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.offachieves.delete(key);
    }

    /**
     * Gives callers the table object itself, for anything beyond the add, get and remove wrappers
     * here.
     */
    public static TTable<Long, OfflinePlayerAchieve> getTable() {
        return _Tables_.instance.offachieves;
    }
}
