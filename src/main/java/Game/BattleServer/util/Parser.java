package Game.BattleServer.util;

/**
 * Text helpers for logs.
 */
public class Parser {

    /**
     * One frame per line, each prefixed with "\tat ", as in a printed stack trace.
     */
    public static String convertStackTrace2String(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        if (stackTrace == null) {
            return "";
        }
        for (StackTraceElement e : stackTrace) {
            sb.append("\tat ").append(e).append('\n');
        }
        return sb.toString();
    }
}
