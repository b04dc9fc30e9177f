/*
 * Static access to the playershop table in _Tables_.instance, keyed by Long with PlayerShop
 * values. Each call goes straight to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerShop;

public class Playershop {
    private Playershop() {
    }

    public static boolean add(Long key, PlayerShop value) {
        return _Tables_.instance.playershop.insert(key, value) != null;
    }

    /**
     * The immediately flag is passed to insert as it is, and success means a non-null insert
     * result.
     */
    public static boolean add(Long key, PlayerShop value, boolean immediately) {
        return _Tables_.instance.playershop.insert(key, value, immediately) != null;
    }

    public static PlayerShop get(Long key) {
        return _Tables_.instance.playershop.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playershop.delete(key);
    }

    public static TTable<Long, PlayerShop> getTable() {
        return _Tables_.instance.playershop;
    }
}
