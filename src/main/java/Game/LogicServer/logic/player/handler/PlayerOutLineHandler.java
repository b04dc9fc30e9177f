/*
 * Takes a player offline on the logic side. Once the player is confirmed online, the handler loads
 * the player record and runs LgOfflineProcess.beforeOffline while the player is still registered.
 * It then removes the user and the player from LgOnlines, runs afterOffline, and writes a logout
 * log. Any exception in that sequence is logged with the player's name and id and is not rethrown.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.player.LgOfflineProcess;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.LogicServer.online.LgUserOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Player;

public class PlayerOutLineHandler extends ABSHandler{
    
    private static Logger logger = LoggerFactory.getLogger(PlayerOutLineHandler.class);

    @Override
    public void handler(final Message msg) throws Throwable {
    	logger.info("收到玩家下线消息，playerId:{}",msg.getPlayerId());
        long playerId = msg.getPlayerId();
        long userId = msg.getUserId();
    	LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		// A missing online player is logged as an error and ends the call, so neither
		// beforeOffline nor afterOffline runs for that player.
		if( olPlayer == null ){
			//说明玩家早已经下线.不在缓存中
			logger.error("Logic 下线时候为什么OnlinePlayer不在线呢？？？？？？？");
			return;
		}
		// The record is fetched before the try block so that its name and id are available to both
		// the success log and the failure log.
		Player player = new PlayerProxy(playerId).getPlayer();
		try {
		    LgOfflineProcess.beforeOffline(playerId);
	        
		    //remove online player,user
	        LgUserOnline user = LgOnlines.getInstance().getOnlineUsers().remove(userId);
	        // A missing user is only logged, and removing the player and running afterOffline
	        // still go ahead.
	        if( user == null ){
	            //说明用户早已经下线
	            logger.error("Logic 下线时候为什么OnlineUser不在线呢？？？？？？？");
	        }    
	        LgOnlines.getInstance().remove(playerId);
	       
	        LgOfflineProcess.afterOffline(playerId);

            LogFactory.writeLogoutLog(playerId);
            logger.info("logic offline success , playerName:{},playerId:{}",player.getPlayerName(),player.getPlayerId());
        } catch (Exception e) {
            logger.error("Logic offline exception : playerName-{},playerId-{}",player.getPlayerName(),player.getPlayerId(),e);
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.PBPlayerOutLineRequest.class;
    }

}
