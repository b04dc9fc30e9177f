package Game.ServerCore.framework.server.cfg;

/**
 * One &lt;connector toServer port desc&gt; entry of server.xml: a server this one dials.
 */
public class ConnectorCfg {

    private final int toServerId;
    private final int port;
    private final String desc;

    public ConnectorCfg(int toServerId, int port, String desc) {
        this.toServerId = toServerId;
        this.port = port;
        this.desc = desc;
    }

    public int getToServerId() {
        return toServerId;
    }

    public int getPort() {
        return port;
    }

    public String getDesc() {
        return desc;
    }
}
