/*
 * Static access to the genswarmap table of the shared _Tables_.instance, Integer keys mapped to
 * GensWarMapInfo; the private constructor keeps outside code from creating instances.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.GensWarMapInfo;

public class Genswarmap {
    private Genswarmap() {
    }

    public static boolean add(Integer key, GensWarMapInfo value) {
        return _Tables_.instance.genswarmap.insert(key, value) != null;
    }

    public static boolean add(Integer key, GensWarMapInfo value, boolean immediately) {
        return _Tables_.instance.genswarmap.insert(key, value, immediately) != null;
    }

    /**
     * Hands back whatever the table's get yields for the key, without further checks.
     */
    public static GensWarMapInfo get(Integer key) {
        return _Tables_.instance.genswarmap.get(key);
    }

    public static boolean remove(Integer key) {
        return _Tables_.instance.genswarmap.delete(key);
    }

    public static TTable<Integer, GensWarMapInfo> getTable() {
        return _Tables_.instance.genswarmap;
    }
}
