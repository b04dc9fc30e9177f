/*
 * Static wrappers over the lgplayerinfo table of the shared _Tables_.instance, Long keys to
 * LgPlayerInfo values; a private constructor keeps it from being instantiated.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.LgPlayerInfo;

public class Lgplayerinfo {
    private Lgplayerinfo() {
    }

    public static boolean add(Long key, LgPlayerInfo value) {
        return _Tables_.instance.lgplayerinfo.insert(key, value) != null;
    }

    /**
     * Same as the two-argument add but passes the immediately flag on to insert; true only for a
     * non-null insert result.
     */
    public static boolean add(Long key, LgPlayerInfo value, boolean immediately) {
        return _Tables_.instance.lgplayerinfo.insert(key, value, immediately) != null;
    }

    public static LgPlayerInfo get(Long key) {
        return _Tables_.instance.lgplayerinfo.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.lgplayerinfo.delete(key);
    }

    public static TTable<Long, LgPlayerInfo> getTable() {
        return _Tables_.instance.lgplayerinfo;
    }
}
