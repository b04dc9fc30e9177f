/*
 * Static access to the drawings table in _Tables_.instance, keyed by Long with PlayerDrawings
 * values. Each call forwards straight to it, so callers get whatever rules that table applies.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerDrawings;

public class Drawings {
    private Drawings() {
    }

    public static boolean add(Long key, PlayerDrawings value) {
        return _Tables_.instance.drawings.insert(key, value) != null;
    }

    /**
     * The immediately flag goes to insert unchanged, and success means insert returned a non-null
     * value.
     */
    public static boolean add(Long key, PlayerDrawings value, boolean immediately) {
        return _Tables_.instance.drawings.insert(key, value, immediately) != null;
    }

    public static PlayerDrawings get(Long key) {
        return _Tables_.instance.drawings.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.drawings.delete(key);
    }

    public static TTable<Long, PlayerDrawings> getTable() {
        return _Tables_.instance.drawings;
    }
}
