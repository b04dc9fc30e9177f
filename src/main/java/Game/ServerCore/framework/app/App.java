/*
 * Holds process-wide static server state and shared helpers. It resolves config file paths under
 * configFilePath, builds one ServerConfigs on first request and reuses it, and reloads Logback
 * from a file. It also keeps a list of callbacks to run at shutdown; runAfterStopActions should
 * run before destroy, because destroy empties that list.
 */
package Game.ServerCore.framework.app;

import Game.ServerCore.framework.server.cfg.ServerConfigs;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.util.StatusPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.LoggerFactory;

public class App {
	
	// 开发环境标记
	public static boolean devMode = false;
	// rmi端口
	public static int rmiPort;
	// 关服时需要额外做的事情
	public static List<Runnable> afterStopActions = new ArrayList<>();
	

	// 主函数参数
	public static String[] args;
	// 配置文件路径
	public static String configFilePath;
	// 服务器版本号
	public static int version;
	// 在线人数
	public static int onlineNum;
	// app的唯一标识
	public static final String gameKey = "gameAppKey";
	// gameserver启动时间
	public static long startTime;
	// gameserver 状态
	public static int serverState;
	// 上报状态的url
	public static String reportStateUrl;
	// 语言
	public static String language;
	
	/** 从配置文件目录读取的所有配置 */
	private static ServerConfigs serverAllCfg;
	
	public static String configUrl(String file) {
		// Joins with a slash, so configFilePath "conf" and file "a.xml" give "conf/a.xml"; if
		// configFilePath was never set, the result is "null/a.xml".
		return configFilePath + "/" + file;
	}
	
	
	/**
	 * Synchronized so that concurrent first calls build only one ServerConfigs. If the constructor
	 * throws, the trace is printed and null is returned, and the next call tries again.
	 */
	public synchronized static ServerConfigs getAllServerConfigs() {
		if (serverAllCfg == null) {
			try {
				serverAllCfg = new ServerConfigs();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return serverAllCfg;
		}
		return serverAllCfg;
	}

	public static void addAfterStopActions(Runnable run) {
		afterStopActions.add(run);
	}

	public static void runAfterStopActions() {
		// Runs callbacks in the order they were added and skips null entries; an exception from
		// one callback stops the rest.
		for (Runnable run : afterStopActions) {
			if (!Objects.isNull(run)) {
				run.run();
			}
		}
	}

	// 收尾
	public static void destroy() {
		afterStopActions.clear();
	}

	public static boolean configLog(String cfgPath) {
		LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
		JoranConfigurator configurator = new JoranConfigurator();
		configurator.setContext(lc);
		// Clears the current logging setup before the file is applied; if doConfigure throws,
		// false is returned and the context stays reset.
		lc.reset();
		try {
			configurator.doConfigure(cfgPath);
		} catch (Exception e) {
			return false;
		}

		// Logback's status messages are printed only in dev mode.
		if (App.devMode) {
			StatusPrinter.print(lc);
		}

		return true;
	}
}
