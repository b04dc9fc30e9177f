/*
 * Static access to the mapdungeons table of the shared _Tables_.instance, keyed by Long and
 * storing MapDungeon values; the constructor is private.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.MapDungeon;

public class Mapdungeons {
    private Mapdungeons() {
    }

    /**
     * True only when insert yields non-null; the value insert returns is otherwise discarded.
     */
    public static boolean add(Long key, MapDungeon value) {
        return _Tables_.instance.mapdungeons.insert(key, value) != null;
    }

    public static boolean add(Long key, MapDungeon value, boolean immediately) {
        return _Tables_.instance.mapdungeons.insert(key, value, immediately) != null;
    }

    public static MapDungeon get(Long key) {
        return _Tables_.instance.mapdungeons.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.mapdungeons.delete(key);
    }

    public static TTable<Long, MapDungeon> getTable() {
        return _Tables_.instance.mapdungeons;
    }
}
