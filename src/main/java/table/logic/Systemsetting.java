/*
 * Static access to the systemsetting table in _Tables_.instance, keyed by Long with SystemSetting
 * values. Every call forwards to that table.
 */
package table.logic;

import warrior.mdb.TTable;

import xbean.logic.SystemSetting;

public class Systemsetting {
    private Systemsetting() {
    }

    public static boolean add(Long key, SystemSetting value) {
        return _Tables_.instance.systemsetting.insert(key, value) != null;
    }

    /**
     * The immediately flag reaches insert unchanged, and true means insert returned a non-null
     * value.
     */
    public static boolean add(Long key, SystemSetting value, boolean immediately) {
        return _Tables_.instance.systemsetting.insert(key, value, immediately) != null;
    }

    public static SystemSetting get(Long key) {
        return _Tables_.instance.systemsetting.get(key);
    }

    public static boolean remove(Long key) {
        return _Tables_.instance.systemsetting.delete(key);
    }

    public static TTable<Long, SystemSetting> getTable() {
        return _Tables_.instance.systemsetting;
    }
}
