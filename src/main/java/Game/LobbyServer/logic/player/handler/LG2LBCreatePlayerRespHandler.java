/*
 * Handles the reply after a character is made. It asks WarZoneAreaManager for a home position in
 * the area named by the reply, then checks that a stored LgUser record exists for the message's
 * user id. Only after both succeed does it log the callback and send the player the area-entry
 * message.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Lguser;

import xbean.lobby.LgUser;

/**
 * 角色创建回掉
 * 
 */
public class LG2LBCreatePlayerRespHandler extends ABSHandler {
	private static final Logger logger = LoggerFactory.getLogger(LG2LBCreatePlayerRespHandler.class);

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.LG2LBCreatePlayerResp req = (PServer.LG2LBCreatePlayerResp) msg.getBody() ;

		long playerId = req.getPlayerId();
		
		
		 //玩家初始家园点
		 int pos = WarZoneAreaManager.getInstance().distributeHomePosition(playerId, (short) 0, (short) req.getAreaId());
		 // A result of -1 stops handling here, before the user check, with nothing logged or sent.
		 if (pos == -1) {
		     return;
		 }
		 
		 // The record is looked up by the message's user id, while the player id comes from the
		 // body. A missing record is logged with both ids, and no message is sent.
		 LgUser lgUser = Lguser.get(msg.getUserId());
		 if (lgUser == null) {
			  logger.error("!!!!!!!!!!!!!!!创建角色返回怎么会没有lgUser？？？!!!!!!!!!!!!!!!!,userId:{},playerId:{}", msg.getUserId(), playerId);
			  return;
		 }

		logger.info("lobby createPlayer callback playerId:{}", playerId);

      
        PlayerMessageSend.sendS2CChoiceAreaEnterMsg(playerId);

	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBCreatePlayerResp.class ;
	}
}
