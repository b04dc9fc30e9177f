/*
 * Static access to the systememail table in _Tables_.instance, which unlike the player tables is
 * keyed by Integer, with SystemEmails values. All calls forward to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.SystemEmails;

public class Systememail {
    private Systememail() {
    }

    public static boolean add(Integer key, SystemEmails value) {
        return _Tables_.instance.systememail.insert(key, value) != null;
    }

    /**
     * Passes the immediately flag to insert as it is, and true means a non-null insert result.
     */
    public static boolean add(Integer key, SystemEmails value, boolean immediately) {
        return _Tables_.instance.systememail.insert(key, value, immediately) != null;
    }

    public static SystemEmails get(Integer key) {
        return _Tables_.instance.systememail.get(key);
    }

    public static boolean remove(Integer key) {
        return _Tables_.instance.systememail.delete(key);
    }

    public static TTable<Integer, SystemEmails> getTable() {
        return _Tables_.instance.systememail;
    }
}
