/*
 * Handles a request for the sender's friend information by calling PlayerFriendProxy.getFriendInfo
 * once the sender is found online; the request body is never read.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

public class C2SGetFriendInfoHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		LbPlayerOnline owen=LbOnlines.getInstance().find(msg.getPlayerId());
		if(owen==null)
			return;
		
		PlayerFriendProxy proxy=new PlayerFriendProxy(msg.getPlayerId());
		proxy.getFriendInfo();
		
	}

	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		// The declared body type is returned even though handler does not use the body's contents.
		return PSocial.C2SGetPlayerFriendInfoRequest.class;
	}

}
