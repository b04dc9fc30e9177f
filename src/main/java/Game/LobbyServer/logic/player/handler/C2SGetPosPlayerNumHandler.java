/*
 * Asks WarZoneAreaManager for the number of players at a map position on behalf of an online
 * player, passing the sender's id and the requested position; nothing is sent back from this
 * handler itself.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 获取位置玩家数量
 * 
 */
public class C2SGetPosPlayerNumHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;
		PPlayer.C2SGetPosPlayerNum req = (PPlayer.C2SGetPosPlayerNum) msg.getBody();
		
		WarZoneAreaManager.getInstance().getPosPlayerNum(msg.getPlayerId(), req.getPos());


	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	/**
	 * Must match the body type cast in handler.
	 */
	@Override
	public Object initBodyClass() {
		return PPlayer.C2SGetPosPlayerNum.class;
	}

}
