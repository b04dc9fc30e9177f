/*
 * Static access to one table, the bag field of _Tables_.instance, keyed by Long with AllBag
 * values. Every method forwards to that same table, and both add overloads report true when insert
 * returns a non-null value.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.AllBag;

public class Bag {
    private Bag() {
    }

    public static boolean add(Long key, AllBag value) {
        return _Tables_.instance.bag.insert(key, value) != null;
    }

    public static boolean add(Long key, AllBag value, boolean immediately) {
        return _Tables_.instance.bag.insert(key, value, immediately) != null;
    }

    public static AllBag get(Long key) {
        return _Tables_.instance.bag.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.bag.delete(key);
    }

    public static TTable<Long, AllBag> getTable() {
        return _Tables_.instance.bag;
    }
}
