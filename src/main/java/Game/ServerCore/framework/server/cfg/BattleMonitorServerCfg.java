/*
 * Server config that adds two required ports to the common ServerCfg fields, read from the port
 * attributes of <acceptGame> and <acceptBattle>. Each child is looked up by exact name, and if
 * either is absent the constructor throws a RuntimeException naming the expected element.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.utils.CoreUtils;

import org.jdom.Element;

/**
 * 战斗监控服配置
 */
public class BattleMonitorServerCfg extends ServerCfg {

    private int acceptGamePort;
    private int acceptBattlePort;


    public BattleMonitorServerCfg(Element element) {
        super(element);

        Element acceptGame = element.getChild("acceptGame");
        if (acceptGame == null) {
            throw new RuntimeException("BattleMonitorServerCfg must contains <acceptGame port=\"xxx\">");
        }
        acceptGamePort = CoreUtils.getIntValue(acceptGame.getAttribute("port"));

        // This check runs only after acceptGame passes, so a config missing both children reports
        // acceptGame.
        Element acceptBattle = element.getChild("acceptBattle");
        if (acceptBattle == null) {
            throw new RuntimeException("BattleMonitorServerCfg must contains <acceptBattle port=\"xxx\">");
        }
        acceptBattlePort = CoreUtils.getIntValue(acceptBattle.getAttribute("port"));
    }


    public int getAcceptGamePort() {
        return acceptGamePort;
    }

    public int getAcceptBattlePort() {
        return acceptBattlePort;
    }
}
