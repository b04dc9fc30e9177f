/*
 * Server config that adds three required ports on top of ServerCfg, read in order from the port
 * attributes of <acceptGateway>, <acceptLogic> and <http>. The checks run in that order, so the
 * first missing child is the one reported in the RuntimeException and later ones are not examined.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 大厅服配置
 */
public class LobbyServerCfg extends ServerCfg {

    private int acceptGatewayPort;
    private int acceptLogicPort;
    private int httpPort;


    public LobbyServerCfg(Element element) {
        // The base constructor runs first and parses id, type, name, addresses and connectors.
        super(element);

        Element acceptGateway = element.getChild("acceptGateway");
        if (acceptGateway == null) {
            throw new RuntimeException("LobbyServerCfg must contains <acceptGateway port=\"xxx\">");
        }
        acceptGatewayPort = CoreUtils.getIntValue(acceptGateway.getAttribute("port"));

        Element acceptLogic = element.getChild("acceptLogic");
        if (acceptLogic == null) {
            throw new RuntimeException("LobbyServerCfg must contains <acceptLogic port=\"xxx\">");
        }
        acceptLogicPort = CoreUtils.getIntValue(acceptLogic.getAttribute("port"));

        Element http = element.getChild("http");
        if (http == null) {
            throw new RuntimeException("LobbyServerCfg must contains <http port=\"xxx\">");
        }
        httpPort = CoreUtils.getIntValue(http.getAttribute("port"));
    }


    public int getAcceptGatewayPort() {
        return acceptGatewayPort;
    }

    public int getAcceptLogicPort() {
        return acceptLogicPort;
    }

    public int getHttpPort() {
        return httpPort;
    }
}
