/*
 * Lets a player pick a war-zone area on entering the game: for an online player with no stored
 * area info, the player is created in the chosen area through PlayerProxy.choiceAreaCreatePlayer.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PLogin;

import table.lobby.Playerareainfo;

import xbean.lobby.PlayerWarZoneAreaInfo;

/**
 * 
 * @Description 玩家选择地图分区进入游戏
 */
public class C2SChoiceAreaEnterHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;

		PLogin.C2SChoiceAreaEnterRequest req = (PLogin.C2SChoiceAreaEnterRequest) msg.getBody();
		int areaId = req.getAreaId();

		// The Playerareainfo lookup by player id decides the path: a null result leads to creation
		// with the player id, the user id and the requested area id.
		PlayerWarZoneAreaInfo info = Playerareainfo.get(msg.getPlayerId());
		if(info==null){
			PlayerProxy.choiceAreaCreatePlayer(msg.getPlayerId(), msg.getUserId(), areaId);
			return;
		}

	}
	
	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
	
	@Override
	public Object initBodyClass() {
		return PLogin.C2SChoiceAreaEnterRequest.class;
	}

}
