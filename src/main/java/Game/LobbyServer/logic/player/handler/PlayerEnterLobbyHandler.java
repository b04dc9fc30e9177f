/*
 * Forwards a client's SDK login request to the auany server. It reuses the incoming message: the
 * body becomes an LB2AULogin with the platform id as text and the token, the version is set to
 * this lobby's configured id, and the command is changed before sending.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSdk;
import Game.ServerCore.logic.pb.PServer;

/**
 * 玩家数据登录
 * 
 */
public class PlayerEnterLobbyHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		PSdk.ProtoSDKLoginRequest req = (PSdk.ProtoSDKLoginRequest) msg.getBody();
		msg.setVersion(LobbyServer.lobbyServerCfg.getId());
		// Adding an empty string turns the numeric platform id into its decimal text for the
		// string plat field.
		msg.setBody(PServer.LB2AULogin.newBuilder().setPlat(req.getPlatformId()+"").setToken(req.getToken()).build().toByteArray());
		msg.setCmd(107);
		SendMessage.sendLobbyToAuany(msg);
	}

	@Override
	public String getExecuteName() {
		// This returns lobbyMain, unlike the player-logic handlers here.
		return "lobbyMain";
	}

	@Override
	public Object initBodyClass() {
		return PSdk.ProtoSDKLoginRequest.class;
	}
}
