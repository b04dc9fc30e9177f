/*
 * Static access to the tencentusers table in _Tables_.instance, using the same LocalUserInfo value
 * type as localusers; add returns false on a failed insert, and get, remove and getTable forward
 * directly.
 */
package table.auany;

import warrior.mdb.TTable;

import xbean.auany.LocalUserInfo;

/**
 * _openid:存放用户openId
 */
public class Tencentusers {
    private Tencentusers() {
    }

    public static boolean add(String key, LocalUserInfo value) {
        // Works only once _Tables_.instance is set; before that, reading its field throws
        // NullPointerException.
        return _Tables_.instance.tencentusers.insert(key, value) != null;
    }

    public static boolean add(String key, LocalUserInfo value, boolean immediately) {
        return _Tables_.instance.tencentusers.insert(key, value, immediately) != null;
    }

    public static LocalUserInfo get(String key) {
        return _Tables_.instance.tencentusers.get(key);
    }

    public static boolean remove(String key) {
        return _Tables_.instance.tencentusers.delete(key);
    }

    public static TTable<String, LocalUserInfo> getTable() {
        return _Tables_.instance.tencentusers;
    }
}
