/*
 * A mutable holder with no validation: each field starts at 0 or null and changes only through its
 * setter, so readers see whatever value a caller set last.
 */
package Game.ServerCore.framework.engine;

/**
 * Load reported by one gateway session, with the address clients reach it at.
 */
public class SessionPressure {

    private int sessionId;
    private int sessionPressure;
    private String address;
    /**
     * Stored as given with no range check, so 0 or a negative port is kept unchanged.
     */
    private int port;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionPressure() {
        return sessionPressure;
    }

    public void setSessionPressure(int sessionPressure) {
        this.sessionPressure = sessionPressure;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
