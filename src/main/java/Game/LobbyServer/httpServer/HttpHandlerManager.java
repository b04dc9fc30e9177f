/*
 * Static registry mapping integer keys to IHandler instances for HTTP requests; getHandler returns
 * null for a key that has no entry.
 */
package Game.LobbyServer.httpServer;

import Game.ServerCore.framework.handler.IHandler;

import java.util.HashMap;
import java.util.Map;

public class HttpHandlerManager {
    public static Map<Integer, IHandler> handlers = new HashMap<Integer, IHandler>();

    public static void addHandler(){
    
    }
    
    public static IHandler getHandler(int key){
        return handlers.get(key);
    }
}
