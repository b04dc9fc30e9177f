/*
 * Base server configuration parsed from one XML server element. Id, type, name and the optional
 * LAN and WAN addresses come from attributes, and each <connector> under an optional <connectors>
 * element becomes a ConnectorCfg. Subclasses call this constructor first, then read their own
 * required children. The TYPE_ strings match the keys ServerCfgFactory maps to subclasses.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ServerCfg {

    public static final String TYPE_LOGIC = "logic";
    public static final String TYPE_LOBBY = "lobby";
    public static final String TYPE_GATEWAY = "gateway";
    public static final String TYPE_AUANY = "auany";
    public static final String TYPE_BATTLEMONITOR = "battlemonitor";
    public static final String TYPE_BATTLE = "battle";


    protected int id;
    protected String type;
    protected String name;
    protected String lanIp;
    protected String wanIp;

    protected List<ConnectorCfg> connectors = new ArrayList<ConnectorCfg>();


    public ServerCfg(Element element) {
        // id goes through CoreUtils.getIntValue; type and name are kept as raw attribute strings
        // and are null when absent.
        this.id = CoreUtils.getIntValue(element.getAttribute("id"));
        this.type = element.getAttributeValue("type");
        this.name = element.getAttributeValue("name");

        this.lanIp = element.getAttributeValue("lan_ip");
        // An absent address becomes an empty string rather than null.
        if (this.lanIp == null) {
            this.lanIp = "";
        }
        this.wanIp = element.getAttributeValue("wan_ip");
        if (this.wanIp == null) {
            this.wanIp = "";
        }

        Element connectorParentElement = element.getChild("connectors");
        if (connectorParentElement != null) {
            Iterator<Element> conElementIter = connectorParentElement.getChildren().iterator();
            while (conElementIter.hasNext()) {
                Element conElement = conElementIter.next();
                // Any child other than <connector>, compared after trimming, rejects the whole
                // config; an empty or absent <connectors> leaves the list empty.
                if (!"connector".equals(conElement.getName().trim())) {
                    // 不合法
                    throw new RuntimeException(this.name + " connectors can only contains <connector>... ");
                } else {
                    int toServerId = CoreUtils.getIntValue(conElement.getAttribute("toServer"));
                    int port = CoreUtils.getIntValue(conElement.getAttribute("port"));
                    String desc = conElement.getAttributeValue("desc");
                    // toServer is only stored here; ServerConfigs.checkConfigs later verifies that
                    // the target id exists.
                    ConnectorCfg connector = new ConnectorCfg(toServerId, port, desc);
                    this.connectors.add(connector);
                }
            }
        }
    }


    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLanIp() {
        return lanIp;
    }

    public String getWanIp() {
		return wanIp;
	}

	public List<ConnectorCfg> getConnectors() {
        return connectors;
    }

}
