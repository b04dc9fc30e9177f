/*
 * Static access to the offlineemail table of the shared _Tables_.instance, Long keys mapped to
 * OfflinePlayerEmails values, with the class itself not instantiable from outside.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.OfflinePlayerEmails;

public class Offlineemail {
    private Offlineemail() {
    }

    public static boolean add(Long key, OfflinePlayerEmails value) {
        return _Tables_.instance.offlineemail.insert(key, value) != null;
    }

    /**
     * Forwards the immediately flag to insert unchanged; true only when insert returns something
     * other than null.
     */
    public static boolean add(Long key, OfflinePlayerEmails value, boolean immediately) {
        return _Tables_.instance.offlineemail.insert(key, value, immediately) != null;
    }

    public static OfflinePlayerEmails get(Long key) {
        return _Tables_.instance.offlineemail.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.offlineemail.delete(key);
    }

    public static TTable<Long, OfflinePlayerEmails> getTable() {
        return _Tables_.instance.offlineemail;
    }
}
