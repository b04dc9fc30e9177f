/*
 * Delivers a message to a lobby by looking up the lobby's channel in ChannelCache. If the entry is
 * missing, its inner channel is null or that channel is closed, the case is logged and nothing is
 * written.
 */
package Game.AuanyServer.handler;

import Game.AuanyServer.cache.ChannelCache;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMessage {

	
	private static Logger logger=LoggerFactory.getLogger(SendMessage.class);
	
	public static void sendTobby(int lobbyId,Message message){
		NetChannel channel=ChannelCache.getLobbyChannel(lobbyId);
		if(channel==null){
			logger.error("channel == null  lobbyId:{}",lobbyId);
		}else{
			if(channel.getChannel()==null){
				logger.error("channel.getChannel() == null  lobbyId:{}",lobbyId);
			}else if(!channel.getChannel().isOpen()){
				logger.error("!channel.getChannel().isOpen()  lobbyId:{}",lobbyId);
			}else{
				// Success is logged once writeAndFlush returns; the log does not confirm that the
				// message was delivered.
				channel.getChannel().writeAndFlush(message);
				logger.info("channel  lobbyId:{} SUCCESS ",lobbyId);
			}
		}
		
		
	}
	

}
