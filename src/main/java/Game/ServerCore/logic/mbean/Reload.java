/*
 * Runs a full reload: config first, then modules only if the config step reported success. The
 * collected messages come back between start and end banner lines, with a closing tip that says
 * whether the reload succeeded or failed.
 */
package Game.ServerCore.logic.mbean;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.cfg.ReloadResult;

public class Reload  implements ReloadMXBean{
	@Override
	public String reload() {
		ReloadResult result = new ReloadResult(true);
		String startLabel = "============reload start============\n";
		String endLabel = "\n============reload end============";
		try {
			result.appendResult(ConfigManager.getInstance().reload());
			// 重置模块
			if (result.isSuccess()) {
				result.appendResult(ModuleManager.getInstance().reload());
			}
		} catch(Exception e) {
			// An exception drops every message collected so far and returns only the exception text.
			e.printStackTrace();
			return "meet exception during reload: " + e + ", refer to log";
		}
		String finalTip = "";
		// The tip is chosen from the combined result, and on failure the collected messages above
		// it carry the causes.
		if (result.isSuccess()) {
			finalTip ="reload success.";
		} else {
			finalTip ="reload failed.see above causes.";
		}
		// Banners are added only on the normal path; the exception branch returns its own plain
		// text.
		result.setMsg(startLabel+result.getMsg()+"\n"+finalTip+endLabel);
		return result.getMsg();
	}
}
