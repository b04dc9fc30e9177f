/*
 * Keeps the monitor's registry of connected lobby, logic and battle servers as a process-wide
 * singleton, with one map per type keyed by server id. Binding and unbinding pick the map from the
 * type string and run under the write lock. Lookups by id run under the read lock and search
 * lobby, then logic, then battle, returning the first hit. Battle servers are also load-balanced:
 * the open one with the lowest loadNum is picked and its load is raised at once, and
 * refreshBattleLoad later overwrites that load with the value the battle server reports.
 */
package Game.BattleMonitor.server;

import Game.ServerCore.framework.utils.MConsole;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleMonitorClientsManager {

	private static final Logger logger = LoggerFactory.getLogger(BattleMonitorClientsManager.class);

	private static BattleMonitorClientsManager instance = new BattleMonitorClientsManager();

	private BattleMonitorClientsManager() {

	}

	/**
	 * One read-write lock guards all three maps and every loadNum change made through this class.
	 */
	private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	private ReentrantReadWriteLock.ReadLock rLock = lock.readLock();

	private ReentrantReadWriteLock.WriteLock wLock = lock.writeLock();

	public static BattleMonitorClientsManager getInstance() {
		return instance;
	}

	public Map<Integer, ServerInfo> lobbyClients = new HashMap<>();
	public Map<Integer, ServerInfo> logicClients = new HashMap<>();
	public Map<Integer, ServerInfo> battleClients = new HashMap<>();

	/**
	 * Only "logic", "lobby" and "battle" are accepted, and any other type is logged and ignored. A
	 * second bind for an id already in the map keeps the first entry and drops the new info
	 * without closing its channel.
	 */
	public void bind(String type, ServerInfo info) {
		wLock.lock();
		try {
			Map<Integer, ServerInfo> serverMap = null;
			switch (type) {
			case "logic":
				serverMap = logicClients;
				break;
			case "lobby":
				serverMap = lobbyClients;
				break;
			case "battle":
				serverMap = battleClients;
				break;
			default:
				break;
			}
			if (serverMap == null) {
				logger.error("bind server error, {}", info);
				return;
			}
			ServerInfo oldInfo = serverMap.get(info.serverId);
			if (oldInfo != null) {
				logger.error("duplicate connection type: {}, serverid: {}, address: {}", type, oldInfo.serverId, oldInfo.netChannel.getPlayerEnterAddress());
			} else {
				serverMap.put(info.serverId, info);
				logger.info("{} bind success ......", info);
			}
		} finally {
			wLock.unlock();
		}

	}

	/**
	 * Id 0 means any battle server: it returns the least-loaded one and counts one more player on
	 * it, so a call with 0 changes state. For other ids, if the same id is in two maps, the lobby
	 * entry wins, then logic.
	 */
	public ServerInfo getServerById(int serverId) {
		if (serverId == 0) {
			// getTheBestBattleServer takes the write lock itself, so it is called before the
			// read lock is taken here.
			return getInstance().getTheBestBattleServer(1);
		}
		rLock.lock();
		try {
			ServerInfo server = null;
			server = lobbyClients.get(serverId);
			if (server != null) {
				return server;
			}
			server = logicClients.get(serverId);
			if (server != null) {
				return server;
			}
			server = battleClients.get(serverId);
			if (server != null) {
				return server;
			}
			return null;
		} finally {
			rLock.unlock();
		}
	}

	public String getServerType(int serverId) {
		ServerInfo server = getServerById(serverId);
		return server == null ? "unknow" : server.serverType;
	}

	/**
	 * The entry is removed before its channel is closed, and a null channel is tolerated. An
	 * unknown type or id only logs an error.
	 */
	public void unbind(String type, int serverId) {
		wLock.lock();
		try {
			Map<Integer, ServerInfo> serverMap = null;
			switch (type) {
			case "logic":
				serverMap = logicClients;
				break;
			case "lobby":
				serverMap = lobbyClients;
				break;
			case "battle":
				serverMap = battleClients;
				break;
			default:
				break;
			}

			if (serverMap == null) {
				logger.error("unbind server error, type: {}, serverId: {}", type, serverId);
				return;
			}
			ServerInfo oldInfo = serverMap.get(serverId);
			if (oldInfo == null) {
				logger.error("type: {}, serverid: {} not connected ........", type, serverId);
			} else {
				oldInfo = serverMap.remove(serverId);
				if (oldInfo.netChannel != null) {
					oldInfo.netChannel.close();
				}
				logger.info("{} unbind success ......", oldInfo);
			}
		} finally {
			wLock.unlock();
		}
	}

	/**
	 * Servers with no channel or a closed one are skipped, and ties keep the first server met in
	 * HashMap order. Example: with loads 5 and 3 and needCount 2, the second server is picked and
	 * left at 5. When no battle server is usable it returns null and changes nothing.
	 */
	public ServerInfo getTheBestBattleServer(int needCount) {
		wLock.lock();
		try {
			int minNum = Integer.MAX_VALUE;
			ServerInfo bestServer = null;
			for (ServerInfo serverInfo : battleClients.values()) {
				if (serverInfo.netChannel == null || serverInfo.netChannel.getChannel() == null
						|| !serverInfo.netChannel.getChannel().isOpen()) {
					continue;
				}
				if (serverInfo.loadNum < minNum) {
					minNum = serverInfo.loadNum;
					bestServer = serverInfo;
				}
			}
			// 维护服务器承载人数
			if (bestServer != null) {
				bestServer.loadNum += needCount;
			}
			return bestServer;
		} finally {
			wLock.unlock();
		}
	}

	/**
	 * Replaces the counted load with the reported value, discarding any increments
	 * getTheBestBattleServer added since the last report.
	 */
	public void refreshBattleLoad(int serverId, int load) {
		wLock.lock();
		MConsole.error("refreshload ........serverId: %s ......load: %s ", serverId, load);
		try {
			ServerInfo serverInfo = battleClients.get(serverId);
			if (serverInfo == null) {
				logger.error("refresh battle load error, server:{} not connected ......", serverId);
				return;
			}
			serverInfo.loadNum = load;
		} finally {
			wLock.unlock();
		}
	}
}
