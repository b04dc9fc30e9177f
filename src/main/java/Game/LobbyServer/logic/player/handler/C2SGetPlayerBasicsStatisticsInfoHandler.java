/*
 * Serves a player's basic statistics: for an online player, a new PlayerStatisticsProxy bound to
 * the sender's id is built and asked to send the data for the requested type.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 获取玩家基础统计信息
 * 
 */
public class C2SGetPlayerBasicsStatisticsInfoHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;
		PPlayer.C2SGetPlayerBasicsStatisticsInfo req = (PPlayer.C2SGetPlayerBasicsStatisticsInfo) msg.getBody();
		
		int type = req.getType();
		// The proxy is created fresh on each call and not kept, so this handler carries no state
		// between requests.
		new PlayerStatisticsProxy(msg.getPlayerId()).sendDate(type);



	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SGetPlayerBasicsStatisticsInfo.class;
	}

}
