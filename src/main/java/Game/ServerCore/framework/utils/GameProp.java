package Game.ServerCore.framework.utils;

import Game.ServerCore.framework.cfg.ConfigManager;

import java.util.Properties;

/**
 * Int settings read from the properties files loaded by ConfigManager.
 */
public class GameProp {

    private GameProp() {
    }

    /**
     * The value of key as an int; a missing key throws IllegalArgumentException naming it.
     */
    public static int getIntValue(Properties prop, String key) {
        String value = prop == null ? null : prop.getProperty(key);
        if (value == null) {
            throw new IllegalArgumentException("missing property " + key);
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * Reads key from the properties file registered under propName.
     */
    public static int getIntValue(String propName, String key) {
        return getIntValue(ConfigManager.getInstance().getPropConf(propName), key);
    }
}
