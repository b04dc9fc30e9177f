/*
 * Reloads configuration and then modules on request, and returns a text report that is framed by
 * start and end banners.
 */
package Game.ServerCore.framework.mbean;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.cfg.ReloadResult;

public class Reload implements ReloadMXBean {
    public static String MODULE_BATTLE = "battle";
    public static String MODULE_TASK = "task";
    public static String MODULE_BOAT = "boat";
    @Override
    public String reload() {
        ReloadResult result = new ReloadResult(true);
        String startLabel = "============reload start============\n";
        String endLabel = "\n============reload end============";
        try {
            // Module reload runs only if the configuration reload succeeded, so a configuration
            // failure leaves the modules untouched.
            result.appendResult(ConfigManager.getInstance().reload());
            // 加载配置文件模块
            if (result.isSuccess()) {
                result.appendResult(ModuleManager.getInstance().reload());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            // An exception at either step returns this short notice without the collected report.
            // The stack trace goes to standard error.
            return "meet exception during reload, refer to log";
        }

        String finalTip = "";
        if (result.isSuccess()) {
            finalTip = "reload success.";
        } else {
            finalTip = "reload failed.see above causes.";
        }
        // The report holds the start banner, the appended step results, a success or failure line,
        // and the end banner.
        result.setMsg(startLabel + result.getMsg() + "\n" + finalTip + endLabel);
        return result.getMsg();
    }
}
