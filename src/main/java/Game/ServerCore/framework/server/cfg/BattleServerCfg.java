/*
 * Server config that adds one required port, read from the port attribute of an <acceptUdp> child;
 * without that child, construction fails with a RuntimeException.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 战斗服配置
 */
public class BattleServerCfg extends ServerCfg {

    private int acceptUdpPort;


    public BattleServerCfg(Element element) {
        super(element);

        Element acceptUdp = element.getChild("acceptUdp");
        if (acceptUdp == null) {
            throw new RuntimeException("BattleServerCfg must contains <acceptUdp port=\"xxx\">");
        }
        acceptUdpPort = CoreUtils.getIntValue(acceptUdp.getAttribute("port"));
    }


    public int getAcceptUdpPort() {
        return acceptUdpPort;
    }
}
