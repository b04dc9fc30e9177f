/*
 * Static access to the lgplayerinfoname table in the shared _Tables_.instance, mapping String keys
 * to Long values.
 */
package table.lobby;

import warrior.mdb.TTable;

public class Lgplayerinfoname {
    private Lgplayerinfoname() {
    }

    public static boolean add(String key, Long value) {
        return _Tables_.instance.lgplayerinfoname.insert(key, value) != null;
    }

    public static boolean add(String key, Long value, boolean immediately) {
        return _Tables_.instance.lgplayerinfoname.insert(key, value, immediately) != null;
    }

    /**
     * The Long comes back boxed from the table; unboxing it where the table returns null throws
     * NullPointerException.
     */
    public static Long get(String key) {
        return _Tables_.instance.lgplayerinfoname.get(key);
    }

    public static boolean remove(String key) {
        return _Tables_.instance.lgplayerinfoname.delete(key);
    }

    public static TTable<String, Long> getTable() {
        return _Tables_.instance.lgplayerinfoname;
    }
}
