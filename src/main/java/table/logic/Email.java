/*
 * Static access to the email table in _Tables_.instance, keyed by Long with PlayerEmails values.
 * Get and remove pass through as they are, and add maps a non-null insert result to true.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerEmails;

public class Email {
    /**
     * The private constructor keeps the class purely static.
     */
    private Email() {
    }

    public static boolean add(Long key, PlayerEmails value) {
        return _Tables_.instance.email.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerEmails value, boolean immediately) {
        return _Tables_.instance.email.insert(key, value, immediately) != null;
    }

    public static PlayerEmails get(Long key) {
        return _Tables_.instance.email.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.email.delete(key);
    }

    public static TTable<Long, PlayerEmails> getTable() {
        return _Tables_.instance.email;
    }
}
