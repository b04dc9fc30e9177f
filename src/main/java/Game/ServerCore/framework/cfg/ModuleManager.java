package Game.ServerCore.framework.cfg;

import Game.ServerCore.logic.data.ModuleInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the modules listed in the ModuleInfo table, each after the modules it depends on, and
 * keeps them by name.
 */
public class ModuleManager {
	private static final Logger logger = LoggerFactory.getLogger(ModuleManager.class);
	/** the message of modules whose reload is refused (MBeanModule, MapAreaDataModule) */
	private static final String NOT_SUPPORT_RELOAD = "not support reload";

	private static volatile ModuleManager instance;
	private static boolean inited;

	/** name -> module, in start order */
	private final Map<String, ModuleInterface> modules = new LinkedHashMap<>();

	public static ModuleManager getInstance() {
		return instance;
	}

	/**
	 * Creates and starts the modules once per JVM; later calls (ALL mode) do nothing. Each module
	 * is reachable by name once started, so later ones may use it in their own init.
	 */
	public static synchronized void init() throws Exception {
		if (inited) {
			return;
		}
		Collection<ModuleInfo> infos = ConfigManager.getInstance().getConf(ModuleInfo.class).values();
		if (infos.isEmpty()) {
			throw new IllegalStateException("no module in ModuleInfo");
		}
		Map<String, ModuleInfo> byName = new HashMap<>();
		for (ModuleInfo info : infos) {
			byName.put(info.name, info);
		}
		ModuleManager manager = new ModuleManager();
		instance = manager;
		for (String name : startOrder(infos)) {
			ModuleInterface module = (ModuleInterface) Class.forName(byName.get(name).classname.trim())
					.getDeclaredConstructor().newInstance();
			module.init();
			manager.modules.put(name, module);
			logger.info("module {} started: {}", name, module.getClass().getName());
		}
		inited = true;
	}

	/**
	 * Module names, each after its dependencies. Blank dependencies are ignored; an unknown one
	 * or a cycle throws.
	 */
	static List<String> startOrder(Collection<ModuleInfo> infos) {
		DAG<String> dag = new DAG<>();
		for (ModuleInfo info : infos) {
			dag.createNodeIfNotExist(info.name);
		}
		for (ModuleInfo info : infos) {
			if (info.dep == null) {
				continue;
			}
			for (String dep : info.dep) {
				if (dep == null || dep.trim().isEmpty()) {
					continue;
				}
				dag.createNodeIfNotExist(info.name).addPrev(dep.trim());
			}
		}
		List<String> order = new ArrayList<>();
		dag.walk(node -> order.add(node.getName()));
		if (order.size() != infos.size()) {
			List<String> unknown = new ArrayList<>(order);
			for (ModuleInfo info : infos) {
				unknown.remove(info.name);
			}
			throw new IllegalStateException("ModuleInfo has unknown or repeated module: " + unknown);
		}
		return order;
	}

	@SuppressWarnings("unchecked")
	public <T extends ModuleInterface> T getModuleByName(String name) {
		return (T) modules.get(name);
	}

	/**
	 * Reloads every module in start order. A module that refuses reload is skipped; any other
	 * failure or exception makes the result fail, and the other modules still reload.
	 */
	public synchronized ReloadResult reload() {
		ReloadResult result = new ReloadResult(true);
		for (Map.Entry<String, ModuleInterface> e : modules.entrySet()) {
			ReloadResult r;
			try {
				r = e.getValue().reload();
			} catch (Exception ex) {
				logger.error("module " + e.getKey() + " reload failed", ex);
				r = new ReloadResult(false, String.valueOf(ex.getMessage()));
			}
			if (!r.isSuccess() && r.getMsg().contains(NOT_SUPPORT_RELOAD)) {
				result.appendResult(new ReloadResult(true, "module " + e.getKey() + " skipped: " + r.getMsg()));
			} else if (!r.isSuccess()) {
				result.appendResult(new ReloadResult(false, "module " + e.getKey() + " reload failed: " + r.getMsg()));
			} else {
				result.appendResult(new ReloadResult(true, "module " + e.getKey() + " reloaded"));
			}
		}
		return result;
	}
}
