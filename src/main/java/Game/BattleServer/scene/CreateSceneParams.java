/*
 * Plain options for creating a scene: the owning server, a lifetime in milliseconds, and what
 * happens once the scene empties.
 */
package Game.BattleServer.scene;

public class CreateSceneParams {
	public int serverId;
	@Deprecated
	public long ownerId;
	@Deprecated
	public String ownerName;
	/**
	 * 1*60*24*60*1000 = 86,400,000 ms, which is one day.
	 */
	public int liveTime = 1 * 60 * 24 * 60 * 1000;// 24小时
	public boolean stilAliveWhileEmpty = false;// 场景无角色时是否存活
	public boolean stilHeartBeat = false;// 场景无角色时是否进行此心跳
}
