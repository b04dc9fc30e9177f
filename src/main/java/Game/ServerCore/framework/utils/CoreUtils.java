package Game.ServerCore.framework.utils;

import org.jdom.Attribute;

public class CoreUtils {

    private CoreUtils() {
    }

    /**
     * The attribute's value as an int; a missing attribute gives 0.
     */
    public static int getIntValue(Attribute attribute) {
        return attribute == null ? 0 : Integer.parseInt(attribute.getValue().trim());
    }
}
