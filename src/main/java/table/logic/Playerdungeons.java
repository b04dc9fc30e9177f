/*
 * Static access to the playerdungeons table in _Tables_.instance, keyed by Long with PlayerDungeon
 * values. All methods forward to that one table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerDungeon;

public class Playerdungeons {
    private Playerdungeons() {
    }

    public static boolean add(Long key, PlayerDungeon value) {
        return _Tables_.instance.playerdungeons.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerDungeon value, boolean immediately) {
        return _Tables_.instance.playerdungeons.insert(key, value, immediately) != null;
    }

    public static PlayerDungeon get(Long key) {
        return _Tables_.instance.playerdungeons.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerdungeons.delete(key);
    }

    /**
     * Returns the table itself, for work that the four static helpers do not cover, such as insert
     * or delete with other arguments.
     */
    public static TTable<Long, PlayerDungeon> getTable() {
        return _Tables_.instance.playerdungeons;
    }
}
