/*
 * Handles a client request to apply for friendship with another player. Requests that name the
 * sender's own id, or that come from a player not found online, are dropped. Otherwise the
 * sender's name, level, military level and hair style are passed to PlayerFriendProxy.addFriend
 * along with the target id.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

public class C2SAddFriendHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId = msg.getPlayerId();
		PSocial.ProtoAddFriendApplicationRequest protoAddFriendApplicationRequest=(PSocial.ProtoAddFriendApplicationRequest)msg.getBody();
		
		long targetId=protoAddFriendApplicationRequest.getPlayerId();
		
		// The self-check runs before the online lookup, so a request naming the sender's own id
		// returns without any reply.
		if(myPlayerId==targetId)
			return;
		
		LbPlayerOnline me=LbOnlines.getInstance().find(myPlayerId);
		if(me!=null)
		{
			PlayerFriendProxy proxy=new PlayerFriendProxy(myPlayerId);
			proxy.addFriend(targetId,me.getPlayerInfo().playerName,me.getPlayerInfo().level,me.getPlayerInfo().militaryLevel,me.getPlayerInfo().hairStyle);
		}
		
		
	}
	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.ProtoAddFriendApplicationRequest.class;
	}
}
