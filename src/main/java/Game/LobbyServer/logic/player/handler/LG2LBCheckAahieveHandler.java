/*
 * Checks an achievement for an online player on request. The achievement id and target parameter
 * go to AchieveManager.checkAchieve. Only when that returns true is a response carrying the
 * achievement id sent back to the player's logic server.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.AchieveManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

/**
 * 检查成就
 * 
 */
public class LG2LBCheckAahieveHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		LbPlayerOnline pInfo = LbOnlines.getInstance().find(msg.getPlayerId());
		if (pInfo == null) {
			return;
		}

		PServer.LG2LBCheckAahieveRequest req = (PServer.LG2LBCheckAahieveRequest) msg.getBody();

		int achieveId = req.getAchieveId();
		int targetCompleteParame = req.getTargetCompleteParame();

		// The check runs with the message's player id, the same id used for the online lookup
		// above.
		boolean achieve = AchieveManager.getInstance().checkAchieve(msg.getPlayerId(), achieveId, targetCompleteParame);

		if (achieve) {
			PServer.LB2LGCheckAahieveResponse.Builder builder = PServer.LB2LGCheckAahieveResponse.newBuilder();
			builder.setAchieveId(achieveId);
			Message message = ProtocolPack.pack(265, builder);
			// The reply carries the player's id so the receiving side can match it to that player.
			// A false check result sends no reply at all.
			message.setPlayerId(msg.getPlayerId());
			// pInfo.getLogicId() picks which logic server gets the reply.
			SendMessage.sendLobbyToLogic(pInfo.getLogicId(), message);
		}

	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBCheckAahieveRequest.class;
	}
}
