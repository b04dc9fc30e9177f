/*
 * Describes one battle scene by its battle server, scene ID, creation time, creator and state. The
 * state starts at CREATING (1) and moves to CREATED (2).
 */
package Game.BattleMonitor.dungeon;

public class BattleSceneInfo {
	public int serverId; // 服务器Id
	public long sceneId; // 场景Id
	/**
	 * Epoch milliseconds taken when the object is constructed.
	 */
	public long createTime = System.currentTimeMillis();
	public long creatorId;

	public BattleSceneInfo(long creatorId) {
		this.creatorId = creatorId;
	}

	// 1 创建中
	// 2 已创建
	public int state = BattleSceneState.CREATING;

	public static class BattleSceneState {
		public static final int CREATING = 1;
		public static final int CREATED = 2;
	}
}
