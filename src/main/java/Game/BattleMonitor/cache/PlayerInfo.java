package Game.BattleMonitor.cache;

/**
 * 玩家信息
 */
public class PlayerInfo {
	public long roleId;
	public int logicServerId; // 逻辑服编号
	public int battleServerId; // 战斗服编号
	public int dungeonId; // 副本ID
	public long sceneId; //场景ID
}
