/*
 * Static access to the gentesname table in the shared _Tables_.instance, which maps a String key
 * to a Long value.
 */
package table.lobby;

import warrior.mdb.TTable;

public class Gentesname {
    private Gentesname() {
    }

    public static boolean add(String key, Long value) {
        return _Tables_.instance.gentesname.insert(key, value) != null;
    }

    public static boolean add(String key, Long value, boolean immediately) {
        return _Tables_.instance.gentesname.insert(key, value, immediately) != null;
    }

    /**
     * Returns a boxed Long straight from the table, so unboxing it at the call site throws
     * NullPointerException if the table gives back null.
     */
    public static Long get(String key) {
        return _Tables_.instance.gentesname.get(key);
    }

    public static boolean remove(String key) {
        return _Tables_.instance.gentesname.delete(key);
    }

    public static TTable<String, Long> getTable() {
        return _Tables_.instance.gentesname;
    }
}
