package Game.LogicServer.online;

/**
 * Where a client is connected: the gateway server id and the gateway's channel (session) id.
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
