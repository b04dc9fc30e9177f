/*
 * Keeps the latest reported pressure of each session server, keyed by session id, and sums it into
 * one load figure. Only sessions whose logic channel is found and still open count towards the
 * sum.
 */
package Game.LogicServer.cache;

import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.message.NetChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存各session服务器的压力,用来判断负载等级
 *
 */
public class LogicServerStateCache {

	/**
	 * A concurrent map, so reports can be added while getAllPressure is iterating.
	 */
	private static Map<Integer, SessionPressure> sessionServerPressures = new ConcurrentHashMap<>();
	
	public static int getAllPressure(){
		int all = 0;
		for(SessionPressure sessionPressure : sessionServerPressures.values()){
			int gatewayId = sessionPressure.getSessionId();
			NetChannel sessionChannel = LgOnlines.getLogicSessionChannel(gatewayId);
			// A closed or missing channel drops that session's pressure from the total, e.g. 30
			// and 50 with the second closed gives 30.
			if(sessionChannel == null || sessionChannel.getChannel() == null || !sessionChannel.getChannel().isOpen()){
				continue;
			}
			all += sessionPressure.getSessionPressure();
		}
		return all;
	}
	
	public static void addSessionServerPressure(SessionPressure pressure){
		// A new report for the same session id replaces the old one.
		sessionServerPressures.put(pressure.getSessionId(), pressure);
	}

	public static Map<Integer, SessionPressure> getSessionServerPressures() {
		return sessionServerPressures;
	}

	public static void setSessionServerPressures(Map<Integer, SessionPressure> sessionServerPressures) {
		LogicServerStateCache.sessionServerPressures = sessionServerPressures;
	}

}
