/*
 * Handles a client request to add intimacy toward a friend id, passing the id to a
 * PlayerFriendProxy built for the sender once the sender is found online.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

public class C2SAddIntimacyHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId=msg.getPlayerId();
		LbPlayerOnline player=LbOnlines.getInstance().find(myPlayerId);
		// The online check comes before the body cast, so requests from players not found online
		// return without reading the body.
		if(player==null)
			return;
		PSocial.C2SAddIntimacyRequest addintimacy=(PSocial.C2SAddIntimacyRequest)msg.getBody();
		PlayerFriendProxy proxy=new PlayerFriendProxy(myPlayerId);
		
		proxy.addIntimacy(addintimacy.getFid());
	}

	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.C2SAddIntimacyRequest.class;
	}
}
