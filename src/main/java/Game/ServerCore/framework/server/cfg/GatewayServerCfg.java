/*
 * Server config that adds one required port, read from the port attribute of an <accept> child and
 * returned as the client accept port; a missing <accept> makes the constructor throw.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 网关服配置
 */
public class GatewayServerCfg extends ServerCfg {

    private int acceptClientsPort;


    public GatewayServerCfg(Element element) {
        super(element);

        Element accept = element.getChild("accept");
        if (accept == null) {
            throw new RuntimeException("GatewayServerCfg must contains <accept port=\"xxx\">");
        }
        acceptClientsPort = CoreUtils.getIntValue(accept.getAttribute("port"));
    }


    public int getAcceptClientsPort() {
        return acceptClientsPort;
    }
}
