/*
 * Keeps per-event statistics state: a protobuf builder of player log fields keyed by event id, the
 * built log messages listed per event id, and the time of the last storage. The getters return the
 * live maps, so callers change this state in place.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.logic.pb.PServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计的数据
 *
 */
public class StatisticsInfo {
	// 事件id 拼接的玩家参数 pbbuilder
	private Map<Integer, PServer.PbPlayerBasicsLog.Builder> infoMap = new HashMap<>();
	// 事件id 对应的参数列表
	private Map<Integer, List<PServer.PbPlayerBasicsLog>> paramMap = new HashMap<>();
	/**
	 * Starts at 0 until a caller sets it.
	 */
	private long lastStorageTime;
	
	

	public Map<Integer, List<PServer.PbPlayerBasicsLog>> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<Integer, List<PServer.PbPlayerBasicsLog>> paramMap) {
		this.paramMap = paramMap;
	}

	public Map<Integer, PServer.PbPlayerBasicsLog.Builder> getInfoMap() {
		return infoMap;
	}

	public void setInfoMap(Map<Integer, PServer.PbPlayerBasicsLog.Builder> infoMap) {
		this.infoMap = infoMap;
	}

	public long getLastStorageTime() {
		return lastStorageTime;
	}

	public void setLastStorageTime(long lastStorageTime) {
		this.lastStorageTime = lastStorageTime;
	}

}
