/*
 * Server config that adds one required port from the port attribute of <acceptGateway>, throwing
 * if that child is missing.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 逻辑服配置
 */
public class LogicServerCfg extends ServerCfg {

    private int acceptGatewayPort;
    private String httpGiftUrl;


    public LogicServerCfg(Element element) {
        // ServerCfg parses the common fields and connectors before the gateway port is read.
        super(element);

        Element acceptGateway = element.getChild("acceptGateway");
        if (acceptGateway == null) {
            throw new RuntimeException("LogicServerCfg must contains <acceptGateway port=\"xxx\">");
        }
        acceptGatewayPort = CoreUtils.getIntValue(acceptGateway.getAttribute("port"));


    }



    public int getAcceptGatewayPort() {
        return acceptGatewayPort;
    }

    public String getHttpGiftUrl(){
        return httpGiftUrl;
    }
}
