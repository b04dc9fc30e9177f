/*
 * Static access to the playergenscontribution table in the shared _Tables_.instance, keyed by Long
 * and holding GensContribution values; the private constructor prevents instances.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.GensContribution;

public class Playergenscontribution {
    private Playergenscontribution() {
    }

    public static boolean add(Long key, GensContribution value) {
        return _Tables_.instance.playergenscontribution.insert(key, value) != null;
    }

    /**
     * Forwards immediately to insert as given; the result is true only when insert returns
     * non-null, and false otherwise.
     */
    public static boolean add(Long key, GensContribution value, boolean immediately) {
        return _Tables_.instance.playergenscontribution.insert(key, value, immediately) != null;
    }

    public static GensContribution get(Long key) {
        return _Tables_.instance.playergenscontribution.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playergenscontribution.delete(key);
    }

    public static TTable<Long, GensContribution> getTable() {
        return _Tables_.instance.playergenscontribution;
    }
}
