/*
 * Tracks load for one server as a concurrent map from session id to SessionPressure.
 * calculateServerPressure sums every session's pressure into serverPressure. That total stays
 * stale until the method is called again, and direct setters can overwrite either the total or the
 * map. getLowPressureSessionServer scans the same map and returns the session id that has the
 * smallest pressure.
 */
package Game.ServerCore.framework.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerPressure {

    /** 服务器id */
    private int serverId;
    /** 服务器压力 */
    private int serverPressure;
    /** session的具体压力 Map<sessionId,SessionPressure> */
    private Map<Integer, SessionPressure> sessions = new ConcurrentHashMap<Integer, SessionPressure>();
    
  

    /**
     * 获取压力最低的sessionPool 
     */
    public int getLowPressureSessionServer() {
        // Returns 0 when the map is empty; -1 marks that no entry has been taken yet.
        int serverId = 0;
        int lowpressure = -1;
        for (Integer integer : sessions.keySet()) {
            int key = integer;
            if (lowpressure == -1) {
                lowpressure = sessions.get(key).getSessionPressure();
                serverId = key;

            }else if(lowpressure > sessions.get(key).getSessionPressure()){
                lowpressure = sessions.get(key).getSessionPressure();
                serverId = key;
            }
        }
        return serverId;
    }

    /**
     * An entry with a session id already present replaces the earlier one.
     */
    public void addSessionPressure(SessionPressure sessionPressure) {
        sessions.put(sessionPressure.getSessionId(), sessionPressure);
    }

    public void calculateServerPressure() {
        // Reset before summing so repeated calls do not add onto the previous total.
        this.serverPressure = 0;
        for (SessionPressure sessionPressure : sessions.values()) {
            this.serverPressure += sessionPressure.getSessionPressure();
        }
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public Map<Integer, SessionPressure> getSessions() {
        return sessions;
    }

    public void setSessions(Map<Integer, SessionPressure> sessions) {
        this.sessions = sessions;
    }

    public int getServerPressure() {
        return serverPressure;
    }

    public void setServerPressure(int serverPressure) {
        this.serverPressure = serverPressure;
    }

  
    
}
