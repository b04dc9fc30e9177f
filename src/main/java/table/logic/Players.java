/*
 * Static access to the players table in _Tables_.instance, keyed by Long with Player values. Every
 * method forwards to that table, and add turns a non-null insert result into true.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.Player;

public class Players {
    private Players() {
    }

    public static boolean add(Long key, Player value) {
        return _Tables_.instance.players.insert(key, value) != null;
    }

    public static boolean add(Long key, Player value, boolean immediately) {
        return _Tables_.instance.players.insert(key, value, immediately) != null;
    }

    public static Player get(Long key) {
        return _Tables_.instance.players.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.players.delete(key);
    }

    public static TTable<Long, Player> getTable() {
        return _Tables_.instance.players;
    }
}
