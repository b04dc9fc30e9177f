/*
 * Prints timestamped, formatted error lines to standard error, but only while App.devMode is on;
 * otherwise every call does nothing.
 */
package Game.ServerCore.framework.utils;

import Game.ServerCore.framework.app.App;

public class MConsole {

    public static void error(String exp, Object... params) {
        error(false, exp, params);
    }

    /**
     * With needStackTrace set, first prints the calling code's location on its own line.
     */
    public static void error(boolean needStackTrace, String exp, Object... params) {
        if (App.devMode) {
            if(needStackTrace){
                // frame of the caller of this method
                StackTraceElement ste = Thread.currentThread().getStackTrace()[2];
                String ref = "     [" + ste + "]";
                System.err.println(ref);
            }
            String time = TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss SSS") + "\t";
            // exp, with the timestamp prepended, is the format pattern, so its placeholders are
            // filled from params.
            System.err.println(String.format(time + exp, params));
        }
    }



}
