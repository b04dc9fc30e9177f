/*
 * Battle location of an online player. clear() zeroes it, and a zero battle server id counts as
 * not in battle.
 */
package Game.LogicServer.online;

public class BTPlayerInfo {
	public int battleServerId;
	public long sceneId;

	public void clear() {
		battleServerId = 0;
		sceneId = 0;
	}
}
