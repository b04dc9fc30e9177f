/*
 * Keeps the latest pressure snapshot reported by each logic server in a static concurrent map
 * keyed by server id, and answers load-balancing queries from it. The total and lowest-pressure
 * queries count a server only while its channel from LbOnlines exists and is open. Entries for
 * disconnected servers are never removed here; they are skipped until the server reconnects.
 */
package Game.LobbyServer.cache;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.engine.ServerPressure;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.message.NetChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LobbyServerStateCache
{   
	/**
	 * A newer report for the same server id replaces the older one.
	 */
	private static Map<Integer, ServerPressure> logicServerPressures = new ConcurrentHashMap<Integer, ServerPressure>();
	
	public static ServerPressure getLogicServerPressure(int id){
		return logicServerPressures.get(id);
	}
	
	public static int getAllPressure()
	{
		int all = 0;
		for(int key:logicServerPressures.keySet())
		{
		    NetChannel channle = LbOnlines.getLogicServerChannel(key);
	        // Servers without a live channel add nothing, so the total covers only currently
	        // reachable logic servers.
	        if(channle==null|| channle.getChannel()==null || !channle.getChannel().isOpen())
	        {
	            continue;
	        }
	        all += logicServerPressures.get(key).getServerPressure();
		}
		return all;
	}
	
	public static void addLogicServerPressure(ServerPressure pressure){
		logicServerPressures.put(pressure.getServerId(), pressure);
	}
	
	
	/**
	 * Returns null when either the server or the session id under it is unknown.
	 */
	public static SessionPressure getLogicSession(int serverId,int sessionId){
		ServerPressure server = logicServerPressures.get(serverId);
		if(server ==null ){
			return null ;
		}
		
		SessionPressure session = server.getSessions().get(sessionId);
		if(session == null){
			return null;
		}
		
		return session;
	}
	
	/**
	 * Returns 0 when no logic server has a live channel. Otherwise the first live server becomes
	 * the first candidate, and a later server replaces it only when its pressure is strictly
	 * lower. For example, live servers 1:30, 2:10 and 3:10, visited in that order, yield 2; a tie
	 * keeps whichever the map's iteration reached first.
	 */
	public static int getLowPressureLogicServer(){
		int serverId = 0;
		// -1 marks that no candidate has been chosen yet.
		int lowpressure = -1;
		for(int key:logicServerPressures.keySet())
        {
            NetChannel channle = LbOnlines.getLogicServerChannel(key);
            if(channle==null|| channle.getChannel()==null || !channle.getChannel().isOpen())
            {
                continue;
            }
            
            int serverPressure = logicServerPressures.get(key).getServerPressure();
            if(lowpressure == -1){
            	lowpressure = serverPressure;
            	serverId = key;
            	continue;
            }
            
            if(lowpressure>serverPressure)
            {
            	lowpressure = serverPressure;
            	serverId = key;
            }
        }
		
		return serverId;
	}
	
	/**
	 * Returns 0 for an unknown server id; otherwise the server's own snapshot picks its
	 * least-loaded session server.
	 */
	public static int getLowPressureLogicSessionServer(int id)
	{
		ServerPressure serverPre = logicServerPressures.get(id);
		if(serverPre == null)
		{
			return 0;
		}
		return serverPre.getLowPressureSessionServer();
	}
	
	
}
