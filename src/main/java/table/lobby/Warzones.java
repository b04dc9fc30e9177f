/*
 * Static wrappers over the warzones table of the shared _Tables_.instance, Integer keys to WarZone
 * values; the private constructor keeps outside code from instantiating the class.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.WarZone;

public class Warzones {
    private Warzones() {
    }

    public static boolean add(Integer key, WarZone value) {
        return _Tables_.instance.warzones.insert(key, value) != null;
    }

    public static boolean add(Integer key, WarZone value, boolean immediately) {
        return _Tables_.instance.warzones.insert(key, value, immediately) != null;
    }

    public static WarZone get(Integer key) {
        return _Tables_.instance.warzones.get(key);
    }

    /**
     * Returns delete's boolean as is, unlike add's null test on insert.
     */
    public static boolean remove(Integer key) {
        return _Tables_.instance.warzones.delete(key);
    }

    public static TTable<Integer, WarZone> getTable() {
        return _Tables_.instance.warzones;
    }
}
