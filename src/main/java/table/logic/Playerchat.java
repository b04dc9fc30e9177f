/*
 * Static access to the playerchat table in _Tables_.instance, keyed by Long with PlayerChat
 * values. Each call forwards to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.PlayerChat;

public class Playerchat {
    private Playerchat() {
    }

    public static boolean add(Long key, PlayerChat value) {
        return _Tables_.instance.playerchat.insert(key, value) != null;
    }

    /**
     * The immediately flag reaches insert unchanged, and the boolean comes from checking insert's
     * result for null.
     */
    public static boolean add(Long key, PlayerChat value, boolean immediately) {
        return _Tables_.instance.playerchat.insert(key, value, immediately) != null;
    }

    public static PlayerChat get(Long key) {
        return _Tables_.instance.playerchat.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerchat.delete(key);
    }

    public static TTable<Long, PlayerChat> getTable() {
        return _Tables_.instance.playerchat;
    }
}
