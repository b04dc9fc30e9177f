/*
 * Parses GM command strings of the form name:arg1:arg2 and checks the global GM switch or a
 * per-role permission. It then creates the class Cmd_<lowercased name> in the package given by the
 * subclass and publishes it as a task on the engine's thread service. Names not on the normal
 * class path are loaded from the extra command jar named by sys.extcommand.filename, which is also
 * where execReloadClass finds MiniReload classes to run at once. The static isGMOn flag, seeded
 * from sys.gm.initalOn, is shared by every instance.
 */
package Game.ServerCore.logic.gm;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.utils.GameProp;
import Game.ServerCore.logic.data.GmPermissionModel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GMFacade {

	protected static Logger logger = LoggerFactory.getLogger(GMFacade.class);

	static Properties prop = ConfigManager.getInstance().getPropConf("sys");

	/**
	 * Read once when the class is initialised; only the value 1 turns GM on at startup.
	 */
	private static AtomicBoolean isGMOn = new AtomicBoolean(GameProp.getIntValue(prop, "sys.gm.initalOn") == 1);

	public static void setGMOn(boolean isOn) {
		isGMOn.getAndSet(isOn);
	}

	public static boolean getGMOn() {
		return isGMOn.get();
	}

	/**
	 * Empty hook that subclasses may override to record GM operations.
	 */
	protected void doGmOperateLog(long gmuserid, long gmroleid, String command, String[] paras) {
	}

	protected void doGmOperateLog(long gmuserId, long gmroleId, String operateStr) {
		// For example, "additem:1001:5" logs command "additem" with parameters ["1001","5"], while
		// "reload" with no colon logs with null parameters.
		String[] strs = operateStr.split(":");
		if (strs.length < 2) {
			doGmOperateLog(gmuserId, gmroleId, strs[0], null);
		} else {
			doGmOperateLog(gmuserId, gmroleId, strs[0], Arrays.copyOfRange(strs, 1, strs.length));
		}
	}

	/**
	 * Returns 0 when the command is queued, and also when GM is off and the role lacks permission.
	 * Returns -3 when the class cannot be instantiated and -5 when logging or publishing throws.
	 * When no such class exists, it returns whatever execExtCommand gives. The command runs as a
	 * task, so 0 only reports that it was handed off.
	 */
	public int execCommand(long gmUserId, long gmRoleId, long gmServerId, String cmd, boolean needgmuser, EnginService service) {
		logger.info("input gm , cmd : " + cmd);
		String[] arg = cmd.split(":");

		// With GM off, only roles listed in the GmPermissionModel config may go on; others get 0
		// and nothing runs.
		if (!getGMOn()) {
			boolean forbid = true;
			for (GmPermissionModel gmCfg : ConfigManager.getInstance().getConf(GmPermissionModel.class).values()) {
				if (gmCfg.roleid == gmRoleId) {
					forbid = false;
				}
			}
			if (forbid)
				return 0;
		}
		GMCommand command = null;
		try {
			// For example, "AddItem:5" with package p loads p.Cmd_additem; because the name is
			// lowercased, command classes must use lowercase after Cmd_.
			command = (GMCommand) Class.forName(getPackageName() + ".Cmd_" + arg[0].toLowerCase()).newInstance();
			command.setGmroleid(gmRoleId);
			command.setGmUserid(gmUserId);
			command.setGmLocalsid(gmServerId);
		} catch (ClassNotFoundException ex) {
			// Names with no matching class fall through to the external jar.
			return execExtCommand(gmUserId, gmRoleId, gmServerId, arg, service);
		} catch (IllegalAccessException ex) {
			logger.error("err", ex);
			return -3;
		} catch (InstantiationException ex) {
			logger.error("err", ex);
			return -3;
		}
		try {
			// Everything after the first colon becomes a parameter; a bare name gives an empty
			// array, not null.
			String[] parameters = Arrays.copyOfRange(arg, 1, arg.length);
			doGmOperateLog(gmUserId, gmRoleId, arg[0].toLowerCase(), parameters);
			AbsGMAction action = new AbsGMAction(command, parameters, service);
			service.getThreadService().publishTask(action);
		} catch (NumberFormatException ex) {
			logger.error("err", ex);
			// The GM sees the command's usage text along with the error.
			command.sendToGM("参数格式错误：" + command.usage());
			return -5;
		} catch (Exception e) {
			logger.error("err", e);
			command.sendToGM("gm执行失败：" + command.usage());
			return -5;
		}
		return 0;
	}

	protected abstract String getPackageName();

	/**
	 * 执行额外的GM命令
	 * 
	 * @param argv
	 * @return 0 成功 -3 gm不存在 -5 gm执行出错
	 */
	private int execExtCommand(long userid, long gmroleid, long localsid, String[] argv, EnginService service) {
		// Returns -3 if the jar file is missing; otherwise a new ExtraCommandClassLoader is built
		// on every call.
		String jarfilename = ConfigManager.getInstance().getPropConf("sys").getProperty("sys.extcommand.filename");
		File jarFile = new File(jarfilename);
		if (!jarFile.exists())
			return -3;
		ExtraCommandClassLoader clzloader = new ExtraCommandClassLoader(".", jarfilename);

		Class<?> cls = null;
		GMCommand command = null;
		try {
			// Load, instantiation and access failures all map to -3, the code for a command that
			// does not exist.
			cls = clzloader.loadClass(getPackageName() + ".Cmd_" + argv[0].toLowerCase());
			command = (GMCommand) cls.newInstance();
			command.setGmroleid(gmroleid);
			command.setGmUserid(userid);
			command.setGmLocalsid(localsid);
		} catch (ClassNotFoundException e) {
			logger.error("err", e);
			return -3;
		} catch (InstantiationException e) {
			logger.error("err", e);
			return -3;
		} catch (IllegalAccessException e) {
			logger.error("err", e);
			return -3;
		}
		try {
			String[] parameters = Arrays.copyOfRange(argv, 1, argv.length);
			doGmOperateLog(userid, gmroleid, argv[0].toLowerCase(), parameters);
			// The loaded Class goes with the command so the action can find exec on that class by
			// reflection.
			AbsExtGMAction action = new AbsExtGMAction(command, parameters, cls, service);
			service.getThreadService().publishTask(action);
		} catch (NumberFormatException ex) {
			logger.error("err", ex);
			command.sendToGM("参数格式错误");
			return -5;
		} catch (Exception e) {
			logger.error("err", e);
			command.sendToGM("其他错误");
			return -5;
		}
		return 0;
	}

	/**
	 * Loads className from the same jar as a MiniReload and calls its exec at once on the calling
	 * thread. Returns 0 when exec gives true and -4 when it gives false. A missing jar or class
	 * gives -3, NumberFormatException gives -5, and other errors give -6.
	 */
	public static int execReloadClass(String className) {
		String jarfilename = ConfigManager.getInstance().getPropConf("sys").getProperty("sys.extcommand.filename");
		File jarFile = new File(jarfilename);
		if (!jarFile.exists()) {
			return -3;
		}
		ExtraCommandClassLoader clzloader = new ExtraCommandClassLoader(".", jarfilename);

		Class<?> cls = null;
		MiniReload miniReload = null;
		try {
			cls = clzloader.loadClass(className);
			miniReload = (MiniReload) cls.newInstance();
		} catch (ClassNotFoundException e) {
			logger.error("err", e);
			return -3;
		} catch (InstantiationException e) {
			logger.error("err", e);
			return -3;
		} catch (IllegalAccessException e) {
			logger.error("err", e);
			return -3;
		}

		try {
			Method m = cls.getDeclaredMethod("exec");
			m.setAccessible(true);
			boolean succ = (Boolean) m.invoke(miniReload);

			return succ ? 0 : -4;
		} catch (NumberFormatException e) {
			logger.error("err", e);
			return -5;
		} catch (Exception e) {
			logger.error("err", e);
			return -6;
		}
	}

}
