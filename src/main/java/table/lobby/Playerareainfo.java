/*
 * Static wrappers over the playerareainfo table in the shared _Tables_.instance, keyed by Long
 * with PlayerWarZoneAreaInfo values; a private constructor keeps the class from being
 * instantiated.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.PlayerWarZoneAreaInfo;

public class Playerareainfo {
    private Playerareainfo() {
    }

    public static boolean add(Long key, PlayerWarZoneAreaInfo value) {
        return _Tables_.instance.playerareainfo.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerWarZoneAreaInfo value, boolean immediately) {
        return _Tables_.instance.playerareainfo.insert(key, value, immediately) != null;
    }

    public static PlayerWarZoneAreaInfo get(Long key) {
        return _Tables_.instance.playerareainfo.get(key);
    }

    /**
     * Returns delete's own boolean result, while add instead tests insert's result against null.
     */
    public static boolean remove(Long key) {
        return _Tables_.instance.playerareainfo.delete(key);
    }

    public static TTable<Long, PlayerWarZoneAreaInfo> getTable() {
        return _Tables_.instance.playerareainfo;
    }
}
