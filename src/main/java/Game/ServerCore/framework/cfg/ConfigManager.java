package Game.ServerCore.framework.cfg;

import Game.ServerCore.framework.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Game data tables and properties files under the config folder.
 * <p>
 * Each table is the XML that mytools.ConvMain writes: a {@code <tree-map>} of id to model, in
 * {@code <config>/gamedata/<model class name>.xml}. Properties are {@code <config>/<name>.properties}.
 */
public class ConfigManager {
	private static final Logger logger = LoggerFactory.getLogger(ConfigManager.class);

	/** 战区区域点文件目录, relative to the config folder */
	public static final String AREA_DATA_PATH = "areadata";
	/** 地图阻挡文件目录, relative to the config folder */
	public static final String OBSTACLE_DATA_PATH = "obstacle";
	private static final String DATA_PATH = "gamedata";
	private static final String XML_SUFFIX = ".xml";

	private static final ConfigManager instance = new ConfigManager();

	/** class name -> table; replaced as a whole on reload */
	private volatile Map<String, TreeMap<Integer, ?>> confs = new HashMap<>();
	private final Map<String, Properties> props = new ConcurrentHashMap<>();
	private final List<PropertiesReloadCallback> reloadPropCallbacks = new ArrayList<>();
	private boolean inited;

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * Loads every table. Later calls (all servers share one JVM in ALL mode) do nothing.
	 */
	public synchronized void init() throws Exception {
		if (inited) {
			return;
		}
		this.confs = loadAll();
		inited = true;
	}

	/**
	 * Loads every table again and swaps them in only if all of them load; then re-reads the
	 * properties files already in use, in place (an unreadable one keeps its values), and calls
	 * the properties callbacks.
	 */
	public synchronized ReloadResult reload() {
		Map<String, TreeMap<Integer, ?>> fresh;
		try {
			fresh = loadAll();
		} catch (Exception e) {
			logger.error("config reload failed, old tables kept", e);
			return new ReloadResult(false, "config reload failed: " + e);
		}
		this.confs = fresh;
		inited = true;
		for (Map.Entry<String, Properties> e : props.entrySet()) {
			try {
				Properties p = loadProperties(e.getKey());
				e.getValue().putAll(p);
				e.getValue().keySet().retainAll(p.keySet());
			} catch (IOException ex) {
				logger.error("unable to reload properties " + e.getKey() + ", old values kept", ex);
			}
		}
		callReloadPropCallbacks();
		return new ReloadResult(true, "config reload success, tables: " + fresh.size());
	}

	/**
	 * Returns the table of the model class, or an empty map when it has no file.
	 */
	@SuppressWarnings("unchecked")
	public <T> TreeMap<Integer, T> getConf(Class<T> clazz) {
		TreeMap<Integer, T> conf = (TreeMap<Integer, T>) confs.get(clazz.getName());
		if (conf == null) {
			return new TreeMap<>();
		}
		return conf;
	}

	/**
	 * Returns {@code <config>/<name>.properties}, read once and kept; an unreadable file gives
	 * an empty set.
	 */
	public Properties getPropConf(String name) {
		return props.computeIfAbsent(name, n -> {
			try {
				return loadProperties(n);
			} catch (IOException e) {
				logger.error("unable to read properties " + n, e);
				return new Properties();
			}
		});
	}

	public synchronized void addReloadPropCallback(PropertiesReloadCallback callback) {
		if (reloadPropCallbacks.size() >= PropertiesReloadCallback.MAX_NUM) {
			logger.warn("properties reload callback ignored, max {} reached: {}", PropertiesReloadCallback.MAX_NUM, callback);
			return;
		}
		reloadPropCallbacks.add(callback);
	}

	/**
	 * Type 1 (lobby online limits) fires when sys.properties holds sys.online.healthnum and
	 * sys.online.maxnum.
	 */
	private void callReloadPropCallbacks() {
		if (reloadPropCallbacks.isEmpty()) {
			return;
		}
		Properties sys = getPropConf("sys");
		String health = sys.getProperty("sys.online.healthnum");
		String max = sys.getProperty("sys.online.maxnum");
		if (health == null || max == null) {
			return;
		}
		for (PropertiesReloadCallback callback : reloadPropCallbacks) {
			callback.callback(1, Integer.parseInt(health.trim()), Integer.parseInt(max.trim()));
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, TreeMap<Integer, ?>> loadAll() throws Exception {
		File dir = new File(App.configUrl(DATA_PATH));
		File[] files = dir.listFiles((d, name) -> name.endsWith(XML_SUFFIX));
		if (files == null) {
			throw new FileNotFoundException("config data folder not found: " + dir.getAbsolutePath());
		}
		XStreamUnmarshaller unmarshaller = new XStreamUnmarshaller();
		Map<String, TreeMap<Integer, ?>> result = new HashMap<>();
		for (File f : files) {
			String className = f.getName().substring(0, f.getName().length() - XML_SUFFIX.length());
			Object obj;
			try (InputStream in = new FileInputStream(f)) {
				obj = unmarshaller.unmarshal(in);
			} catch (Exception e) {
				throw new IllegalStateException("unable to load " + f.getPath(), e);
			}
			if (!(obj instanceof TreeMap)) {
				throw new IllegalStateException(f.getPath() + " is not a tree-map");
			}
			result.put(className, (TreeMap<Integer, ?>) obj);
		}
		logger.info("loaded {} config tables from {}", result.size(), dir.getPath());
		return result;
	}

	private static Properties loadProperties(String name) throws IOException {
		Properties p = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(App.configUrl(name + ".properties")), StandardCharsets.UTF_8)) {
			p.load(reader);
		}
		return p;
	}
}
