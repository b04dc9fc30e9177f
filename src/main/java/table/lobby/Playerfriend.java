/*
 * Static wrappers over the playerfriend table of the shared _Tables_.instance, Long keys to
 * PlayerFriend values; the class cannot be instantiated from outside.
 */
package table.lobby;

import warrior.mdb.TTable;

import xbean.lobby.PlayerFriend;

public class Playerfriend {
    private Playerfriend() {
    }

    public static boolean add(Long key, PlayerFriend value) {
        return _Tables_.instance.playerfriend.insert(key, value) != null;
    }

    public static boolean add(Long key, PlayerFriend value, boolean immediately) {
        return _Tables_.instance.playerfriend.insert(key, value, immediately) != null;
    }

    /**
     * Returns the table's get result for the key with no further check or copy in this method.
     */
    public static PlayerFriend get(Long key) {
        return _Tables_.instance.playerfriend.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.playerfriend.delete(key);
    }

    public static TTable<Long, PlayerFriend> getTable() {
        return _Tables_.instance.playerfriend;
    }
}
