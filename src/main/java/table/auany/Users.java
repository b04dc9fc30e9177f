/*
 * Static access to the users table in _Tables_.instance, keyed by Long; add maps a failed insert
 * to false, and the other methods forward directly.
 */
package table.auany;

import warrior.mdb.TTable;

import xbean.auany.User;

public class Users {
    private Users() {
    }

    public static boolean add(Long key, User value) {
        // A null result from insert means the underlying add failed.
        return _Tables_.instance.users.insert(key, value) != null;
    }

    public static boolean add(Long key, User value, boolean immediately) {
        return _Tables_.instance.users.insert(key, value, immediately) != null;
    }

    public static User get(Long key) {
        return _Tables_.instance.users.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.users.delete(key);
    }

    public static TTable<Long, User> getTable() {
        return _Tables_.instance.users;
    }
}
