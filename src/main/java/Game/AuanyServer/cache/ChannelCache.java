/*
 * Process-wide registry that maps a lobby id to its network channel. Registration handlers fill it
 * when a lobby connects, and SendMessage reads it to route replies back to that lobby.
 */
package Game.AuanyServer.cache;

import Game.ServerCore.framework.message.NetChannel;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelCache {
	private static Logger logger=LoggerFactory.getLogger(ChannelCache.class);
	/**
	 * ConcurrentHashMap keeps individual put and get calls consistent when registrations and sends
	 * run on different threads.
	 */
	private static Map<Integer, NetChannel> lobbyChannels=new ConcurrentHashMap<Integer, NetChannel>();
	
	public static void addLobbyChannel(int lobbyId,NetChannel channel){
		// The cast assumes the remote address is an InetSocketAddress; the IP taken from it is
		// used only in the log lines.
		InetSocketAddress insocket = (InetSocketAddress) channel.getChannel().remoteAddress();
		String clientIP = insocket.getAddress().getHostAddress();
		// put replaces any channel already stored for this id. A non-null previous value means the
		// lobby registered again, so the new channel is kept and an error is logged.
		if(lobbyChannels.put(lobbyId, channel)!=null){
			logger.error("链接已存在，lobbyId:{},IP:{}",lobbyId,clientIP);
		}else{
			logger.info("建立链接，lobbyId:{},IP:{}",lobbyId,clientIP);
		}
	}
	
	
	public static NetChannel getLobbyChannel(int lobbyId){
		return lobbyChannels.get(lobbyId);
	}

}
