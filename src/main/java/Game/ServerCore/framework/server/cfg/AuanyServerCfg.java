/*
 * Server config that adds two required ports to the common ServerCfg fields, taken from the port
 * attribute of an <accept> child and of an <http> child. A missing child makes the constructor
 * throw a RuntimeException.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 认证服配置
 */
public class AuanyServerCfg extends ServerCfg {

    private int acceptPort;
    private int httpPort;


    public AuanyServerCfg(Element element) {
        // Common attributes and connectors are parsed first, so a bad connector fails before the
        // port checks run.
        super(element);

        Element accept = element.getChild("accept");
        if (accept == null) {
            throw new RuntimeException("AuanyServerCfg must contains <accept port=\"xxx\">");
        }
        acceptPort = CoreUtils.getIntValue(accept.getAttribute("port"));

        Element http = element.getChild("http");
        if (http == null) {
            throw new RuntimeException("AuanyServerCfg must contains <http port=\"xxx\">");
        }
        httpPort = CoreUtils.getIntValue(http.getAttribute("port"));
    }


    public int getAcceptPort() {
        return acceptPort;
    }

    public int getHttpPort() {
        return httpPort;
    }
}
