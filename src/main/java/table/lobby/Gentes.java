/*
 * Static wrappers over the gentes table in the shared _Tables_.instance, Long keys to Gens values,
 * with a private constructor.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.Gens;

public class Gentes {
    private Gentes() {
    }

    public static boolean add(Long key, Gens value) {
        return _Tables_.instance.gentes.insert(key, value) != null;
    }

    public static boolean add(Long key, Gens value, boolean immediately) {
        return _Tables_.instance.gentes.insert(key, value, immediately) != null;
    }

    public static Gens get(Long key) {
        return _Tables_.instance.gentes.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.gentes.delete(key);
    }

    /**
     * Exposes the table object itself, for operations the other wrappers do not cover.
     */
    public static TTable<Long, Gens> getTable() {
        return _Tables_.instance.gentes;
    }
}
