/*
 * Static access to the playerfightproperty table in _Tables_.instance, keyed by Long with
 * PlayerFightProperty values. Every method forwards to that table, and add converts insert's
 * result into a boolean.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerFightProperty;

public class Playerfightproperty {
    private Playerfightproperty() {
    }

    public static boolean add(Long key, PlayerFightProperty value) {
        return _Tables_.instance.playerfightproperty.insert(key, value) != null;
    }

    /**
     * The immediately flag is handed to insert as it is, and the call succeeds when insert returns
     * anything other than null.
     */
    public static boolean add(Long key, PlayerFightProperty value, boolean immediately) {
        return _Tables_.instance.playerfightproperty.insert(key, value, immediately) != null;
    }

    public static PlayerFightProperty get(Long key) {
        return _Tables_.instance.playerfightproperty.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerfightproperty.delete(key);
    }

    public static TTable<Long, PlayerFightProperty> getTable() {
        return _Tables_.instance.playerfightproperty;
    }
}
