/*
 * Static wrappers over the lguser table in the shared _Tables_.instance, Long keys to LgUser
 * values, with no instances of the class possible from outside.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.LgUser;

public class Lguser {
    private Lguser() {
    }

    public static boolean add(Long key, LgUser value) {
        return _Tables_.instance.lguser.insert(key, value) != null;
    }

    public static boolean add(Long key, LgUser value, boolean immediately) {
        return _Tables_.instance.lguser.insert(key, value, immediately) != null;
    }

    public static LgUser get(Long key) {
        return _Tables_.instance.lguser.get(key);
    }

    /**
     * Passes delete's boolean through unchanged, with no null test as in add.
     */
    public static boolean remove(Long key) {
        return _Tables_.instance.lguser.delete(key);
    }

    public static TTable<Long, LgUser> getTable() {
        return _Tables_.instance.lguser;
    }
}
