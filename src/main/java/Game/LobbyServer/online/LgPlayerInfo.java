/*
 * Mutable public fields for a player's display and map state; level starts at 1, the name starts
 * empty, and watchAreaIndex is reset to 0 on unwatch.
 */
package Game.LobbyServer.online;

import java.util.HashMap;
import java.util.Map;

/**
 * 玩家信息
 */
public class LgPlayerInfo {
	public int level = 1;
	public int roleModelId;
	public String playerName = "";
	public int militaryLevel;
	public int hairStyle;
	public int bodyColor;
	public long watchAreaIndex;
	public int curDriveBuildingId;
	public int curOil;
	public Map<Integer, Integer> equipInfoMap = new HashMap<Integer, Integer>();
}
