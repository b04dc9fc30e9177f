/*
 * Loads server.xml through App.configUrl and XmlUtil, builds a ServerCfg for each <server> child
 * keyed by id, and copies version, onlineCount, reportUrl and language into static App fields.
 * After parsing, checkConfigs confirms that each connector names a known server id, which the
 * lookup methods depend on when they follow connector targets.
 */
package Game.ServerCore.framework.server.cfg;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.utils.XmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ServerConfigs {

    private static String DEFAULT_PATH = "server.xml";


    /**
     * Keyed by server id; a later <server> with the same id replaces the earlier one.
     */
    private Map<Integer, ServerCfg> servers = new HashMap<Integer, ServerCfg>();


    public ServerConfigs() throws Exception {
        Element element = XmlUtil.getRootElement(App.configUrl(DEFAULT_PATH));
        List<Element> children = element.getChildren();
        for (Element child : children) {
            String name = child.getName();
            if (name.equals("server")) {
                ServerCfg info = ServerCfgFactory.createServerInfo(child);
                servers.put(info.getId(), info);
            }
            if (name.equals("version")) {
                //获取版本号
                String vsesion = child.getValue();
                // Whitespace is trimmed before parsing; a non-numeric value throws
                // NumberFormatException and stops loading.
                App.version = Integer.parseInt(vsesion.trim());
            }
            if (name.equals("onlineCount")) {
                //获取在线人数
                String onlineCount = child.getValue();
                App.onlineNum = Integer.parseInt(onlineCount.trim());
            }
            if (name.equals("reportUrl")) {
                //获取上报地址
                String url = child.getValue();
                App.reportStateUrl = url;
            }
            if (name.equals("language")) {
                //获取语言
                String language = child.getValue();
                App.language = language;
            }
        }

        checkConfigs();
    }


    /**
     * 对server.xml的配置做检查，并不保证所有的都能检查出来。
     */
    private void checkConfigs() {
        // Runs after every server is read, so a connector may name a server declared later in the
        // file.
        for (ServerCfg cfg : servers.values()) {
            for (ConnectorCfg conCfg : cfg.getConnectors()) {
                if (!servers.containsKey(conCfg.getToServerId())) {
                    throw new RuntimeException(String.format("The toServerId[%s] of connector in %s not exist !!!!!!!!,",
                            conCfg.getToServerId(), cfg.getName()));
                }
            }
        }
    }


    public ServerCfg getServer(int id) {
        return servers.get(id);
    }

    /**
     * Returns the first server of the given type in HashMap iteration order; when several share a
     * type, which one is returned is not specified.
     */
    public ServerCfg getAllServer(String serverType) {
        for (ServerCfg cfg : servers.values()) {
            if (cfg.getType().equals(serverType)) {
                return cfg;
            }
        }
        throw new RuntimeException(String.format("The serverType[%s] of config server.xml not exist !!!!!!!!",
                serverType));
    }


    /**
     * Returns the target server id, not a port, of the first connector from serverId whose target
     * has type serverType; server 1 with a connector toServer 3 of type gateway returns 3 for
     * "gateway".
     */
    public int getServerPort(int serverId, String serverType) {
        for (ServerCfg cfg : servers.values()) {
            if (cfg.getId() == serverId) {
                List<ConnectorCfg> conList = cfg.getConnectors();
                for (ConnectorCfg cc : conList) {
                    // checkConfigs has already rejected unknown targets, so this lookup finds a
                    // server.
                    if (servers.get(cc.getToServerId()).getType().equals(serverType)) {
                        return cc.getToServerId();
                    }
                }
            }
        }
        throw new RuntimeException(String.format("The gatewayPort[%s] serverType[%s] of config server.xml not exist !!!!!!!!",
                serverId, serverType));
    }

}
