package Game.ServerCore.framework.utils;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
