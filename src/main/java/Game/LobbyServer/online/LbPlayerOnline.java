/*
 * Per-player session record, created by LbOnlines.addPlayer. It adds the user, player and
 * logic-server ids to the gateway and session ids kept by ConnectionInfo, along with a mutable
 * LgPlayerInfo, a chat cooldown time and a login time. The three ids are final. The other fields
 * are plain and unsynchronized.
 */
package Game.LobbyServer.online;

/**
 * 角色信息
 * 
 */
public class LbPlayerOnline extends ConnectionInfo {
	private final long userId;
	private final long playerId;
	private final int logicId;

	/**
	 * The returned object is changed in place by other code; for example, Watcher writes
	 * watchAreaIndex into it.
	 */
	private LgPlayerInfo playerInfo = new LgPlayerInfo();
	private long chatcdTime;
	private long loginTime;

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public LbPlayerOnline(long userId, long playerId, int gatewayId, long sessionId, int logicId) {
		super(gatewayId, sessionId);
		this.userId = userId;
		this.playerId = playerId;
		this.logicId = logicId;
	}

	public long getUserId() {
		return userId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getLogicId() {
		return logicId;
	}

	public LgPlayerInfo getPlayerInfo() {
		return playerInfo;
	}

	@Override
	public String toString() {
		return "LbPlayer [userId=" + userId + ", playerId=" + playerId + ", logicId=" + logicId + "]";
	}

	public long getChatcdTime() {
		return chatcdTime;
	}

	public void setChatcdTime(long chatcdTime) {
		this.chatcdTime = chatcdTime;
	}
}
