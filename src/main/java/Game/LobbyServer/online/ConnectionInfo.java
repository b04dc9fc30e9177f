package Game.LobbyServer.online;

/**
 * Where a client is reached: the id of the gateway it is connected to and its session there (the
 * gateway's channel id). Both are fixed for the life of the login.
 */
public class ConnectionInfo {
	private final int gatewayId;
	private final long sessionId;

	public ConnectionInfo(int gatewayId, long sessionId) {
		this.gatewayId = gatewayId;
		this.sessionId = sessionId;
	}

	public int getGatewayId() {
		return gatewayId;
	}

	public long getSessionId() {
		return sessionId;
	}
}
