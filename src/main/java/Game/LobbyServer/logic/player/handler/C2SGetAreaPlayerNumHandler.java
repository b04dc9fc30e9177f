/*
 * Looks up how many players are in a war-zone area for an online player, passing the sender's id
 * and the requested area id to WarZoneAreaManager.getAreaPlayerNum; this handler sends nothing
 * back itself.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * 获取区域玩家数量
 * 
 */
public class C2SGetAreaPlayerNumHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;
		PPlayer.C2SGetAreaPlayerNumRequest req = (PPlayer.C2SGetAreaPlayerNumRequest) msg.getBody();
		
		int areaId = req.getAreaId();
		WarZoneAreaManager.getInstance().getAreaPlayerNum(msg.getPlayerId(), areaId);


	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SGetAreaPlayerNumRequest.class;
	}

}
