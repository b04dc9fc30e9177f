/*
 * Picks the ServerCfg subclass for an XML server element by its type attribute and builds it by
 * reflection through that subclass's public constructor taking an Element.
 */
package Game.ServerCore.framework.server.cfg;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * 服务器配置工厂
 */
public class ServerCfgFactory {

    private static Map<String, Class<? extends ServerCfg>> VALID_SERVER_NAMES = new HashMap<String, Class<? extends ServerCfg>>();


    static {
        VALID_SERVER_NAMES.put("logic", LogicServerCfg.class);
        VALID_SERVER_NAMES.put("lobby", LobbyServerCfg.class);
        VALID_SERVER_NAMES.put("gateway", GatewayServerCfg.class);
        VALID_SERVER_NAMES.put("auany", AuanyServerCfg.class);
        VALID_SERVER_NAMES.put("battlemonitor", BattleMonitorServerCfg.class);
        VALID_SERVER_NAMES.put("battle", BattleServerCfg.class);
    }


    public static ServerCfg createServerInfo(Element element) throws Exception {
        String type = element.getAttributeValue("type");
        // An unknown or absent type yields a null class, and the error lists the accepted keys.
        Class<? extends ServerCfg> clazz = VALID_SERVER_NAMES.get(type);
        if (clazz == null) {
            throw new RuntimeException("服务器类型配置错误，当前只支持 : " + VALID_SERVER_NAMES.keySet());
        }
        // Each registered class must declare a public Element constructor; an exception thrown
        // inside it reaches the caller wrapped in InvocationTargetException.
        Constructor<? extends ServerCfg> con = clazz.getConstructor(Element.class);
        return con.newInstance(element);
    }

}
