/*
 * Static access to the localusers table held by _Tables_.instance: add reports whether the insert
 * succeeded, get and remove pass straight through, and getTable returns the table itself.
 */
package table.auany;

import warrior.mdb.TTable;

import xbean.auany.LocalUserInfo;

/**
 * _openid:存放用户名
 */
public class Localusers {
    private Localusers() {
    }

    public static boolean add(String key, LocalUserInfo value) {
        // insert yields null when the table's add fails, which becomes false here.
        return _Tables_.instance.localusers.insert(key, value) != null;
    }

    public static boolean add(String key, LocalUserInfo value, boolean immediately) {
        return _Tables_.instance.localusers.insert(key, value, immediately) != null;
    }

    public static LocalUserInfo get(String key) {
        return _Tables_.instance.localusers.get(key);
    }

    public static boolean remove(String key) {
        return _Tables_.instance.localusers.delete(key);
    }

    public static TTable<String, LocalUserInfo> getTable() {
        return _Tables_.instance.localusers;
    }
}
