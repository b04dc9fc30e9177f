package Game.AuanyServer.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platforms SdkConfig loaded: by platform id (the login's plat) and by HTTP callback path (the
 * recharge callback).
 */
public class PlatformManager {

	private static Map<Integer, PlatformProcess> platProcesses = new ConcurrentHashMap<Integer, PlatformProcess>();

	private static Map<String, PlatformProcess> callbacks = new ConcurrentHashMap<String, PlatformProcess>();

	/**
	 * A null or empty callback path leaves the platform without an HTTP callback.
	 */
	public static void addPlatProcess(int platId, PlatformProcess process, String callbackPath) {
		platProcesses.put(platId, process);
		if (callbackPath != null && !callbackPath.isEmpty()) {
			callbacks.put(callbackPath, process);
		}
	}

	/**
	 * Null for a platform id not in the sdk config.
	 */
	public static PlatformProcess getPlatProcess(int platId) {
		return platProcesses.get(platId);
	}

	/**
	 * Null for a path no platform answers.
	 */
	public static PlatformProcess getCallback(String path) {
		return callbacks.get(path);
	}
}
